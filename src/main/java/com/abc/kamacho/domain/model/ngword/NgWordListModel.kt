/*
 * A list of NgWordModel items that works exactly as ArrayList, since each override only calls the
 * ArrayList version.
 */
package com.abc.kamacho.domain.model.ngword

class NgWordListModel: ArrayList<NgWordModel>() {

	/**
	 * The match uses NgWordModel's data class equality, so both no and word must be equal.
	 */
	override fun contains(element: NgWordModel): Boolean {
		return super.contains(element)
	}

	override fun indexOf(element: NgWordModel): Int {
		return super.indexOf(element)
	}

	override fun lastIndexOf(element: NgWordModel): Int {
		return super.lastIndexOf(element)
	}

	override fun remove(element: NgWordModel): Boolean {
		return super.remove(element)
	}

	/**
	 * An index outside the list throws IndexOutOfBoundsException, as ArrayList does.
	 */
	override fun removeAt(index: Int): NgWordModel {
		return super.removeAt(index)
	}
}
