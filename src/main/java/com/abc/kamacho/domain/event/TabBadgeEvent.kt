package com.abc.kamacho.domain.event

import com.abc.kamacho.domain.value.MainTabValue

/**
 * タブのバッチを設定変更するイベントクラス
 *
 * @property tab タブ
 * @property isShow バッチ表示判定
 */
data class TabBadgeEvent(val tab : MainTabValue, val isShow: Boolean)
