// Stand-in for the Hyphenate IM client: client options (this in-memory client has none to set).
package com.hyphenate.chat;

public class EMOptions {
}
