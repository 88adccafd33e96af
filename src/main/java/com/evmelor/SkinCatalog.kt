/*
 * Reads the gzip-compressed JSON skin catalog from the app assets once and publishes it through
 * read-only volatile properties. Until load completes, both lists are empty, so byCategory finds
 * nothing. Double-checked locking on the object means concurrent callers parse the asset at most
 * once.
 */
package com.evmelor

import android.content.Context
import org.json.JSONObject
import java.util.zip.GZIPInputStream

/**
 * Catálogo de la tienda de skins.
 *
 * Viene incluido como `assets/lk-skins/catalog.bin`, comprimido por gzip.
 *
 * Formato del JSON descomprimido:
 *   { "items":      [ {id,name,category,base,thumbnail}, ... ],
 *     "categories": [ {code,name}, ... ] }
 */
object SkinCatalog {

    data class Item(
        val id: Int,
        val name: String,
        val category: String,
        val base: Int,
        val thumbnail: String? = null,
    )

    @Volatile var loaded: Boolean = false
        private set
    @Volatile var items: List<Item> = emptyList()
        private set
    @Volatile var categories: List<Pair<String, String>> = emptyList()
        private set

    /**
     * Carga lazy del catálogo. Idempotente.
     */
    fun load(ctx: Context) {
        // This is an unlocked fast path. Because loaded is volatile, seeing true here also makes
        // the earlier writes to items and categories visible.
        if (loaded) return
        synchronized(this) {
            if (loaded) return
            val raw = ctx.assets.open("lk-skins/catalog.bin").use { input ->
                GZIPInputStream(input).bufferedReader().readText()
            }
            val root = JSONObject(raw)
            val cs = root.getJSONArray("categories")
            val cats = ArrayList<Pair<String, String>>(cs.length())
            for (i in 0 until cs.length()) {
                val o = cs.getJSONObject(i)
                // getString throws if a category lacks code or name, which aborts the whole load.
                cats.add(Pair(o.getString("code"), o.getString("name")))
            }
            val arr = root.getJSONArray("items")
            val list = ArrayList<Item>(arr.length())
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                list.add(
                    Item(
                        id = o.optInt("id"),
                        name = o.optString("name"),
                        category = o.optString("category"),
                        base = o.optInt("base", 0),
                        thumbnail = o.optString("thumbnail").takeIf { it.isNotEmpty() },
                    )
                )
            }
            categories = cats
            items = list
            // loaded is set last, so a reader that sees true sees both lists. If anything above
            // throws, loaded stays false and the next call retries.
            loaded = true
        }
    }

    /** Items de una categoría específica (en el orden en que vienen del catálogo). */
    fun byCategory(code: String): List<Item> = items.filter { it.category == code }
}
