package com.abc.kamacho.domain.event

import com.abc.kamacho.domain.value.MainTabValue

/**
 * タブ切替のイベント用
 */
data class TabChangeEvent(val tab : MainTabValue)
