package com.selsavex.android.data.entity.city;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A province with its cities. A municipality (直辖市) is a province that is its own city.
 * select only marks the row chosen in the picker.
 */
public class ProvinceBean {

    @JSONField(name = "pro_cn")
    private String proCn;

    /**
     * The annotation pins the key to is_municipality, whatever name fastjson would derive from
     * getIsMunicipality.
     */
    @JSONField(name = "is_municipality")
    private boolean isMunicipality;

    /**
     * Null when the reply lacks cities.
     */
    @JSONField(name = "cities")
    private List<CityBean> cities;

    /**
     * Local picker state, kept out of JSON in both directions.
     */
    @JSONField(serialize = false, deserialize = false)
    private boolean select;

    public ProvinceBean() {
    }

    public String getProCn() {
        return proCn;
    }

    public void setProCn(String proCn) {
        this.proCn = proCn;
    }

    public boolean getIsMunicipality() {
        return isMunicipality;
    }

    public void setIsMunicipality(boolean isMunicipality) {
        this.isMunicipality = isMunicipality;
    }

    public List<CityBean> getCities() {
        return cities;
    }

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
