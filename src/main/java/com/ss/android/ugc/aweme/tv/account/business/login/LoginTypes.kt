/*
 * Describes the login options offered on TV: an enum of three methods, a bean pairing a type with
 * its label, and a RecyclerView adapter that inflates one list item per bean. Each item's text
 * view forwards focus changes, along with the bound item's type, to an ItemFocusListener, and
 * sends key events to one key listener shared by all items.
 */
package com.ss.android.ugc.aweme.tv.account.business.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R

class LoginTypes {
    enum class LoginType {
        QRCode,
        MobileApp,
        Website
    }

    data class LoginTypeBean(val type: LoginType, val text: String)

    class LoginTypeAdapter(private val items: List<LoginTypeBean>,
                           val itemListener: ItemFocusListener,
                           val keyListener: View.OnKeyListener)
        : RecyclerView.Adapter<LoginTypeAdapter.LoginTypeViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoginTypeViewHolder {
            return LoginTypeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tv_v3_login_list_item, parent, false))
        }

        override fun onBindViewHolder(holder: LoginTypeViewHolder, position: Int) {
            holder.bind(items[position], position)
        }

        override fun getItemCount(): Int = items.size

        inner class LoginTypeViewHolder(view: View): RecyclerView.ViewHolder(view) {
            private val title: TextView = itemView.findViewById(R.id.text)

            fun bind(bean: LoginTypeBean, position: Int) {
                title.text = bean.text
                // The listener is replaced on every bind, so a recycled holder reports the type at
                // its latest bound position.
                title.setOnFocusChangeListener { v, hasFocus ->
                    itemListener.onFocusChange(
                        v, hasFocus, items[position].type
                    )
                }
                title.setOnKeyListener(keyListener)
            }
        }
    }

    /**
     * A fun interface, so callers can pass a lambda taking the view, the focus state and the type.
     */
    fun interface ItemFocusListener {
        fun onFocusChange(v: View, hasFocus: Boolean, type: LoginType)
    }
}
