/*
 * Maps a search ring list response to its inner data bean by returning its data field as is.
 */
package com.obraren.callshow.fragment.trial

import com.obraren.callshow.ring.bean.SearchRingList

import unnamed.Mapper

object SearchRingDataMapper : Mapper<SearchRingList, SearchRingList.DataBean> {
    override fun apply(searchRingList: SearchRingList): SearchRingList.DataBean {
        return searchRingList.data
    }
}
