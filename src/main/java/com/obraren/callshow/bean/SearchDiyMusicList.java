/*
 * The response model for a ring-list request. Inside the BaseModel envelope it holds data.list of
 * rows, each with an audio URL and a title. It has only getters, so its values come from
 * deserialising the server reply.
 */
package com.obraren.callshow.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * Rings found by a DIY-music search.
 */
public class SearchDiyMusicList extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Either data or list may be null. DiyMusicListFragment turns both cases into an empty
         * page.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String audiourl;
            private String title;

            public String getAudiourl() {
                return audiourl;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
