/*
 * Mapper whose lambda returns the data of a RingClassifyList.
 */
package com.obraren.callshow.fragment.trial

import com.obraren.callshow.ring.bean.RingClassifyList
import unnamed.Mapper

val ClassifyDataMapper = Mapper { classifyList: RingClassifyList -> classifyList.data }
