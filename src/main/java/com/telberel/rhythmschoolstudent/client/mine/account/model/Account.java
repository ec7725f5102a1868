package com.telberel.rhythmschoolstudent.client.mine.account.model;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A school the app can sign in to: its id (the universityId sent at login), its name and the host
 * of its server. Saved as JSON by AccountStorage; the school picker shows it by name.
 */
public class Account implements IPickerViewData {
    private Long id;
    private String name;
    private String host;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
