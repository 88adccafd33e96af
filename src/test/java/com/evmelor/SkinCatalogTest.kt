/*
 * Runs under Robolectric to check that SkinCatalog.load fills categories and items from the
 * application context, that loading twice keeps the same item list, and that byCategory filters
 * items by category id.
 */
package com.evmelor

import com.evmelor.SkinCatalog.Item
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SkinCatalogTest {
    private val bosque = Item(1, "Bosque", "clasicos", 120)
    private val arena = Item(3, "Arena", "clasicos", 0)

    private val context = RuntimeEnvironment.getApplication()

    @Test fun load() {
        SkinCatalog.load(context)
        assertTrue(SkinCatalog.loaded)
        assertEquals(listOf("clasicos" to "Clásicos", "neon" to "Neón"), SkinCatalog.categories)
        val items = SkinCatalog.items
        // Items are expected in their loaded order, with categories mixed, not grouped.
        assertEquals(listOf(bosque, Item(2, "Rayo", "neon", 300), arena, Item(4, "Ciberpunk", "neon", 450)), items)
        SkinCatalog.load(context)
        // Checks identity rather than equality, so a second load must not rebuild the list.
        assertSame(items, SkinCatalog.items)
    }

    @Test fun byCategory() {
        SkinCatalog.load(context)
        assertEquals(listOf(bosque, arena), SkinCatalog.byCategory("clasicos"))
        // An unknown category gives an empty list.
        assertEquals(emptyList<Item>(), SkinCatalog.byCategory("otra"))
    }
}
