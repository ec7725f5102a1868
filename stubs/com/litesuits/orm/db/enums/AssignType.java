// Stand-in for LiteOrm (not served on Maven Central): BY_MYSELF = the entity carries its key; AUTO_INCREMENT = SQLite assigns it.
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
