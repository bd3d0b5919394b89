package com.obraren.callshow.fragment.trial

import com.obraren.callshow.ring.bean.RingList
import unnamed.Mapper

/**
 * Takes the DataBean that a ring list's data yields and returns its list.
 */
val RingItemsMapper = Mapper { dataBean: RingList.DataBean -> dataBean.list }
