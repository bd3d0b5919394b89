/*
 * Mapper whose lambda returns the data of a RingList, as RingDataMapper does.
 */
package com.obraren.callshow.fragment.trial

import com.obraren.callshow.ring.bean.RingList
import unnamed.Mapper

val RingDataMapperAlt = Mapper { ringList: RingList -> ringList.data }
