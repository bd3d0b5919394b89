/*
 * Mapper whose lambda returns the data of a RingList.
 */
package com.obraren.callshow.fragment.trial

import com.obraren.callshow.ring.bean.RingList
import unnamed.Mapper

val RingDataMapper = Mapper { t: RingList -> t.data }
