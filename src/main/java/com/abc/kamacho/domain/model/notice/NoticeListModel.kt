/*
 * A list of NoticeModel items that works exactly as ArrayList, since each override only calls the
 * ArrayList version.
 */
package com.abc.kamacho.domain.model.notice

class NoticeListModel: ArrayList<NoticeModel>() {
	/**
	 * The match uses NoticeModel's data class equality, so all six fields must be equal.
	 */
	override fun contains(element: NoticeModel): Boolean {
		return super.contains(element)
	}

	override fun indexOf(element: NoticeModel): Int {
		return super.indexOf(element)
	}

	override fun lastIndexOf(element: NoticeModel): Int {
		return super.lastIndexOf(element)
	}

	override fun remove(element: NoticeModel): Boolean {
		return super.remove(element)
	}

	/**
	 * An index outside the list throws IndexOutOfBoundsException, as ArrayList does.
	 */
	override fun removeAt(index: Int): NoticeModel {
		return super.removeAt(index)
	}
}
