/*
 * Builds each inflated view, first through an optional inner factory and otherwise by class name,
 * then reads a custom "attrs" attribute from the layout XML. It splits that attribute on '|' and
 * hands the pieces to SkinAttrParser. Any attributes that come back are applied through
 * SkinManager right away and recorded there, so later skin switches can reapply them.
 * installActivityFactory puts an AppCompat activity's delegate in as the inner factory, so
 * AppCompat's own view creation still runs before skinning.
 */
package com.draberen.notes.skin.framework

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import android.util.Log as Logger
import unnamed.SkinAttrParser

class SkinInflaterFactory : LayoutInflater.Factory {

    private var delegateFactory: LayoutInflater.Factory? = null

    private fun createViewFromName(context: Context, name: String, attrs: AttributeSet): View? {
        var view: View? = null
        try {
            val inflater = LayoutInflater.from(context)
            // A name with a dot is taken as fully qualified and created with no prefix; bare names
            // such as "TextView" go through the platform package prefixes below.
            if (name.indexOf('.') != -1) {
                view = inflater.createView(name, null, attrs)
            } else {
                // Only these three bare names are looked up under android.view; each later prefix
                // is tried only while view is still null.
                if ("View".equals(name) || "ViewStub".equals(name) || "ViewGroup".equals(name)) {
                    view = inflater.createView(name, "android.view.", attrs)
                }

                if (view == null) {
                    view = inflater.createView(name, "android.widget.", attrs)
                }

                if (view == null) {
                    view = inflater.createView(name, "android.webkit.", attrs)
                }
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so null is returned and the inflater falls back
            // to its own view creation.
            Logger.e(TAG, "createView(), create view failed", e)
        }
        return view
    }

    private fun getSkinAttrValue(attrs: AttributeSet): String? {
        // Returns null when the tag has no "attrs" attribute in this namespace.
        return attrs.getAttributeValue("http://schemas.android.com/android/skin", "attrs")
    }

    //解析，并且施加皮肤===
    private fun applySkinAttrs(attrs: AttributeSet, view: View) {
        //皮肤属性
        val attrsValue = getSkinAttrValue(attrs)

        // 去掉首尾空白后为空时不解析；拆分的是原始字符串
        val mSkinAttrs: Array<String>? =
            if (attrsValue != null && attrsValue.trim { it <= ' ' }.isNotEmpty()) {
                // For example, "background|textColor" gives ["background", "textColor"]. A
                // trailing "|" adds no empty piece, but spaces inside pieces are kept.
                attrsValue.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            } else {
                // Null, meaning absent or blank, is still passed to the parser along with the raw
                // attrs and the view.
                null
            }

        //解析
        val skinAttrs = SkinAttrParser.parseSkinAttrs(attrs, view, mSkinAttrs)

        // Only non-empty results reach SkinManager, so views with nothing to skin never enter its
        // view map.
        if (skinAttrs != null && !skinAttrs.isEmpty()) {

            // 更换皮肤
            val skinManager = SkinManager.getInstance()
            // Applying first makes the new view match the current skin; saving lets
            // changeSkinToDark and changeSkinToDefault reapply it later.
            skinManager.applyAttrs(view, skinAttrs)

            // 记录view的属性
            skinManager.saveViewAttrs(view, skinAttrs)
        }
    }

    fun setFactory(factory: LayoutInflater.Factory?) {
        delegateFactory = factory
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // The inner factory gets first try; the name-based fallback runs only when it yields null.
        var view = delegateFactory?.onCreateView(name, context, attrs)
        if (view == null)
            view = createViewFromName(context, name, attrs)

        if (view != null)
            // Skin attributes are applied whichever path built the view.
            applySkinAttrs(attrs, view)

        return view
    }

    companion object {
        private val TAG = SkinInflaterFactory::class.java.simpleName


        private fun createViewWithDelegate(
            delegate: AppCompatDelegate, name: String, context: Context,
            attrs: AttributeSet
        ): View? {
            // A null parent is passed because this factory signature supplies none.
            return delegate.createView(null, name, context, attrs)
        }

        fun installActivityFactory(activity: Activity) {
            val inflater = activity.layoutInflater
            val factory = SkinInflaterFactory()
            if (activity is AppCompatActivity) {
                val delegate = activity.delegate
                val nativeFactoryWrapper =
                    LayoutInflater.Factory { name, context, attrs ->
                        createViewWithDelegate(
                            delegate,
                            name,
                            context,
                            attrs
                        )
                    }
                factory.setFactory(nativeFactoryWrapper)
            }
            // Activities that are not AppCompat get the factory without an inner factory, the same
            // as installDefaultFactory.
            inflater.factory = factory
        }

        fun installDefaultFactory(inflater: LayoutInflater) {
            inflater.factory = SkinInflaterFactory()
        }
    }
}
