/*
 * The response model for a classification request: inside the BaseModel envelope, data.list holds
 * classifications, each with an id and a name.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * The theme classifications of one list type.
 */
public class ThemeClassificationListData extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Classification> list;

        public List<Classification> getList() {
            return list;
        }
    }

    /**
     * A sibling of Data rather than nested inside it, so it is referenced as
     * ThemeClassificationListData.Classification.
     */
    public static class Classification {
        private String id;
        private String name;

        public String getId() {
            return id;
        }
    }
}
