/*
 * ThemeDataGetter that yields the isFailure flag of a RingClassifyList.
 */
package com.obraren.callshow.fragment.trial

import com.obraren.callshow.ring.bean.RingClassifyList
import unnamed.ThemeDataGetter

val ClassifyFailurePredicate = ThemeDataGetter<RingClassifyList> { it.isFailure }
