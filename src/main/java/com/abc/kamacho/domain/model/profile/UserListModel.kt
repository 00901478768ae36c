/*
 * Keeps UserModel items in an ArrayList, with each override passing straight to the ArrayList
 * version.
 */
package com.abc.kamacho.domain.model.profile

/** ユーザリストモデルクラス */
class UserListModel : ArrayList<UserModel>() {

    // *** functions ***

    /** remove()をオーバライド */
    override fun remove(model: UserModel): Boolean {
        // Removes only the first match; UserModel is a data class, so matching compares every
        // field.
        return super.remove(model)
    }

    /** removeAt()をオーバライド */
    override fun removeAt(index: Int): UserModel {
        // An index outside 0 until size throws IndexOutOfBoundsException.
        return super.removeAt(index)
    }

    /** contains()をオーバライド */
    override fun contains(model: UserModel): Boolean {
        return super.contains(model)
    }

    /** indexOf()をオーバライド */
    override fun indexOf(model: UserModel): Int {
        // Gives -1 when no equal item is present.
        return super.indexOf(model)
    }

    /** lastIndexOf()をオーバーライド */
    override fun lastIndexOf(model: UserModel): Int {
        return super.lastIndexOf(model)
    }

    /** sizeをオーバライド */
    override val size: Int
        get() = super.size

}
