/*
 * Holds the rings a search found as plain data: an outer object wraps a DataBean, and its list
 * holds one ListBean per ring with its id, title and audio link. Unlike RingList's items, every
 * field of a ListBean has a setter, so callers can edit the entries in place.
 */
package com.obraren.callshow.ring.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * Rings found by a search.
 */
public class SearchRingList extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Returned as it is by getList, without a copy, and null when never set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String audiourl;
            /**
             * Starts false on every item and is changed only through setChecked, so it holds state
             * that callers set on the item.
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAudiourl() {
                return audiourl;
            }

            public void setAudiourl(String audiourl) {
                this.audiourl = audiourl;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
