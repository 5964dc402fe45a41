package com.selsavex.android.data.entity.home;

/**
 * A recommended city: its name.
 */
public class City {

    /**
     * Read from the JSON key name through the implicit no-argument constructor.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
