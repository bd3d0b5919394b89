/*
 * Holds one page of a classification's rings as plain data with getters only, so nothing in this
 * class writes its fields. The outer object wraps a DataBean, which carries the page's rings and
 * whether another page follows. Each ListBean is one ring: its id, title, singer, audio and image
 * links, and its length.
 */
package com.obraren.callshow.ring.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * A page of rings of one classification.
 */
public class RingList extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Tells a pager whether to ask for another page; it is false when never set, so a missing
         * value reads as the last page.
         */
        private boolean hasNext;
        /**
         * Returned as it is by getList, without a copy, and null when never set, so callers must
         * check for null before looping.
         */
        private List<ListBean> list;

        public boolean isHasNext() {
            return hasNext;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String singer;
            private String audiourl;
            private String imgurl;
            /** Length in seconds. */
            private int duration;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSinger() {
                return singer;
            }

            public String getAudiourl() {
                return audiourl;
            }

            public String getImgurl() {
                return imgurl;
            }

            public int getDuration() {
                return duration;
            }
        }
    }
}
