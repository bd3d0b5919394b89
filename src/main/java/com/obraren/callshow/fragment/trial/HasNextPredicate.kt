/*
 * ThemeDataGetter that yields the isHasNext flag of a RingList.DataBean.
 */
package com.obraren.callshow.fragment.trial

import com.obraren.callshow.ring.bean.RingList
import unnamed.ThemeDataGetter

val HasNextPredicate = ThemeDataGetter<RingList.DataBean> { it.isHasNext }
