/*
 * Event holding a Bulletin, which is null when built with the no-argument constructor.
 */
package com.telberel.rhythmschoolstudent.event;

import com.telberel.server_api.domain.Bulletin;

public class BulletinEvent {

    private Bulletin bulletin;

    public BulletinEvent() {
    }

    public BulletinEvent(Bulletin bulletin) {
        this.bulletin = bulletin;
    }
}
