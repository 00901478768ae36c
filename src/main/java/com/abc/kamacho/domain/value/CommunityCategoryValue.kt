/*
 * Community categories, each with a numeric id and a display label, made Serializable; fromValue
 * turns a stored id back into its constant.
 */
package com.abc.kamacho.domain.value

import java.io.Serializable

enum class CommunityCategoryValue(val id: Int, val value: String) : Serializable {
    Music(0, "音楽"),
    Movie(1, "映画"),
    ShowBusiness(2, "芸能人・テレビ"),
    Game(3, "ゲーム"),
    Comic(4, "本・マンガ"),
    Art(5, "アート"),
    Sports(6, "スポーツ"),
    Car(7, "車・バイク"),
    Travel(8, "旅行"),
    Home(9, "ホーム・DIY"),
    Pet(10, "動物・ペット"),
    Pc(11, "PC・インターネット"),
    Fassion(12, "ファッション"),
    Gourmet(13, "グルメ・お酒"),
    Divination(14, "占い"),
    Hobbies(15, "趣味全般"),
    Love(16, "恋愛・結婚"),
    Heart(17, "心と身体"),
    Life(18, "生活"),
    Beauty(19, "美容・健康"),
    Housekeeping(20, "家事・育児"),
    Region(21, "地域"),
    School(22, "学校"),
    Company(23, "会社・団体"),
    Profession(24, "職業・資格"),
    Investigation(25, "研究・学問"),
    BUSINESS(26, "ビジネス・経済"),
    /**
     * UNKNOWN's id of -1 lies outside the 0 to 26 range of real categories, and it is also the
     * fallback.
     */
    UNKNOWN(-1, "不明");

    companion object {
        @JvmStatic
        fun fromValue(id: Int): CommunityCategoryValue {
            // A linear scan over all constants; an id that matches none, such as 27, gives
            // UNKNOWN.
            return values().firstOrNull { it.id == id } ?: UNKNOWN
        }
    }
}
