/*
 * Pairs any payload object with a name string in public, mutable fields.
 */
package com.torvinor.bauhinia.tools;

public class Notification {
    public Object obj;
    public String name;
    public Notification(Object obj, String name) {
        this.obj = obj;
        this.name = name;
    }
}
