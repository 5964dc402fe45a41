/*
 * Holds six text fields describing a product on top of BaseResult and adds no logic of its own.
 * Each getter returns whatever its setter last stored, and every field is null until then.
 */
package com.selsavex.android.data.entity.strategy;

import com.selsavex.android.data.entity.BaseResult;

/**
 * Detail text of a building material.
 */
public class ProductInfo extends BaseResult {

    private String characteristic;

    private String brand;

    private String size;

    private String unit;

    private String model;

    private String habitat;

    public String getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getHabitat() {
        return habitat;
    }

    public void setHabitat(String habitat) {
        this.habitat = habitat;
    }
}
