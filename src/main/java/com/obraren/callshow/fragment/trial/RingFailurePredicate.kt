/*
 * ThemeDataGetter that yields the isFailure flag of a RingList.
 */
package com.obraren.callshow.fragment.trial

import com.obraren.callshow.ring.bean.RingList
import unnamed.ThemeDataGetter

val RingFailurePredicate = ThemeDataGetter<RingList> { it.isFailure }
