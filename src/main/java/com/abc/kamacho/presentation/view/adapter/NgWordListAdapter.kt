/*
 * Lists NG words in a RecyclerView, one text row per word, and passes a long press on a row to a
 * listener set by the caller. Each bind hands the holder the current listener, so a listener set
 * later applies only to rows bound after that. List changes are made without notify calls, so the
 * caller must notify the adapter afterwards.
 */
package com.abc.kamacho.presentation.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.abc.kamacho.R
import com.abc.kamacho.domain.model.ngword.NgWordListModel
import com.abc.kamacho.domain.model.ngword.NgWordModel

class NgWordListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater by lazy { LayoutInflater.from(context) }
    private var onItemClickListener: OnItemClickListener? = null
    private var ngWordList = NgWordListModel()

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.list_item_ngword, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as ViewHolder).let {
            val ngWord = ngWordList[position]
            it.bind(ngWord, onItemClickListener)
        }
    }

    override fun getItemCount(): Int = ngWordList.size

    /**
     * Keeps the given object itself, not a copy, so later addItems and removeItem calls also
     * change the caller's list.
     */
    fun setItems(list : NgWordListModel) {
        ngWordList = list
    }

    fun addItems(ngWord : NgWordListModel) {
        ngWordList.addAll(ngWord)
    }

    fun removeItem(ngWord: NgWordModel) {
        ngWordList.remove(ngWord)
    }

    fun isEmpty() = ngWordList.isEmpty()

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looks up the text view on every bind and replaces any long-click handler left from the
         * word this recycled row showed before.
         */
        fun bind(ngWord: NgWordModel, onItemClickListener: OnItemClickListener?) {
            (view.findViewById(R.id.wordTextView) as TextView).text = ngWord.word
            view.setOnLongClickListener {
                onItemClickListener?.onItemLongClick(ngWord)
                true
            }

        }
    }

    interface OnItemClickListener {
        fun onItemLongClick(ngWord : NgWordModel)
    }
}
