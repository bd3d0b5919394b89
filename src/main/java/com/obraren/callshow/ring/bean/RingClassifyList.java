/*
 * Response model for the ring classification list: data holds classifyList, and each entry carries
 * an id and a name as strings. The fields have only getters here, and any of them is null when
 * unset.
 */
package com.obraren.callshow.ring.bean;

import com.obraren.callshow.base.base.BaseModel;

import java.util.List;

/**
 * The ring classifications.
 */
public class RingClassifyList extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ClassifyListBean> classifyList;

        public List<ClassifyListBean> getClassifyList() {
            return classifyList;
        }

        public static class ClassifyListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
