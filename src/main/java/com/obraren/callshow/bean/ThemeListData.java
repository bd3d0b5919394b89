/*
 * The response model for one page of themes: the list of ThemeData plus a flag saying whether the
 * server has a further page.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.base.bean.ThemeData;

import java.util.List;

/**
 * A page of themes (or of audio items).
 */
public class ThemeListData extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Defaults to false when the field is missing, which reads as "no next page".
         */
        private boolean hasNext;
        private List<ThemeData> list;

        public boolean isHasNext() {
            return hasNext;
        }

        public List<ThemeData> getList() {
            return list;
        }
    }
}
