/*
 * Builds the mod's client settings screen with a config DSL, where each option is bound to a
 * ClientConfig value or to a theme variable. create lays out fixed categories, adds one
 * collapsible group per theme that has variables, and adds buttons that open separate screens for
 * editing the filter lists. Saving the main screen runs saveAll, which saves every config value
 * and every theme's overrides, then clears the theme cache and picks the active theme again. Each
 * filter screen saves only its own two lists. Dropdown suggestions come from the built-in
 * registries or from the client's current connection.
 */
package dev.midelix.loot_journal.config

import dev.midelix.fragmentum.api.common.easing.Easing
import dev.midelix.fragmentum.api.config.Configurable
import dev.midelix.fragmentum.api.config.dsl.CategoryScope
import dev.midelix.fragmentum.api.config.dsl.ConfigKeys
import dev.midelix.fragmentum.api.config.dsl.GroupEntry
import dev.midelix.fragmentum.api.config.dsl.OptionEntry
import dev.midelix.fragmentum.api.config.dsl.buildConfigScreen
import dev.midelix.fragmentum.api.config.dsl.group
import dev.midelix.fragmentum.api.config.dsl.widget.ButtonWidget
import dev.midelix.fragmentum.api.config.dsl.widget.buttonOption
import dev.midelix.fragmentum.api.config.dsl.widget.checkBoxOption
import dev.midelix.fragmentum.api.config.dsl.widget.colorArgbOption
import dev.midelix.fragmentum.api.config.dsl.widget.doubleSliderOption
import dev.midelix.fragmentum.api.config.dsl.widget.dropdownStringListOption
import dev.midelix.fragmentum.api.config.dsl.widget.dropdownStringOption
import dev.midelix.fragmentum.api.config.dsl.widget.enumCycleOption
import dev.midelix.fragmentum.api.config.dsl.widget.intSliderOption
import dev.midelix.fragmentum.api.config.dsl.widget.label
import dev.midelix.fragmentum.api.config.dsl.widget.stringFieldOption
import dev.midelix.fragmentum.api.config.format.DoubleFormatter
import dev.midelix.fragmentum.api.config.format.DoubleFormatters
import dev.midelix.loot_journal.client.registry.ThemeRegistry
import dev.midelix.loot_journal.client.theme.BakedTheme
import dev.midelix.loot_journal.client.theme.variable.BooleanVariable
import dev.midelix.loot_journal.client.theme.variable.ColorVariable
import dev.midelix.loot_journal.client.theme.variable.DoubleVariable
import dev.midelix.loot_journal.client.theme.variable.IntVariable
import dev.midelix.loot_journal.client.theme.variable.Variable

import net.minecraft.ChatFormatting
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.CommonComponents
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.Style
import net.minecraft.resources.ResourceLocation

/**
 * Stateless singleton; every member builds widgets or reads registries, so create can be called
 * again for each new screen without carrying anything over.
 */
object ConfigScreenBuilder {

    /**
     * Translation key for section headings; section passes the translated section name in as its
     * argument, so one format string styles every heading.
     */
    private const val SECTION_FORMAT = "config.loot_journal.section_format"

    /**
     * The parent screen goes to buildConfigScreen, and the "loot_journal" id is also used by hint
     * and createFilterScreen, so all of them resolve keys under the same prefix.
     */
    fun create(parent: Screen): Screen = buildConfigScreen(parent, "loot_journal") {
        title = Component.literal("Loot Journal v7.0.0")
        // All saving goes through saveAll, so the order of the theme steps is fixed in one place.
        onSave = { saveAll() }

        category("general") {
            +checkBoxOption(ClientConfig.ENABLE_LOOT_JOURNAL)
            +checkBoxOption(ClientConfig.SHOW_ITEM_PICKUPS)
            +checkBoxOption(ClientConfig.SHOW_XP_PICKUPS)
            +checkBoxOption(ClientConfig.SHOW_OVERFLOW_PICKUPS)
            +checkBoxOption(ClientConfig.ABBREVIATE_NUMBERS)
            // The heading sits between the master toggles and the display sliders, so its place in
            // this block decides where it appears.
            section("display")
            +enumCycleOption(ClientConfig.MERGE_MODE)
            +enumCycleOption(ClientConfig.STACKING_MODE)
            +intSliderOption(ClientConfig.MAX_NAME_WIDTH, 5, min = 0, max = 500, formatter = Formatters.PIXELS)
            +doubleSliderOption(
                ClientConfig.DISPLAY_TIME,
                step = 0.5,
                min = 1.0,
                max = 6.0,
                formatter = DoubleFormatters.SECONDS
            )
            +intSliderOption(ClientConfig.DISPLAY_CAPACITY, 1, min = 1, max = 64, formatter = Formatters.ENTRIES)
            +intSliderOption(ClientConfig.QUEUE_SIZE, 1, min = 0, max = 256, formatter = Formatters.ENTRIES)
        }
        // The theme dropdown is given ThemeRegistry::listThemeIds as a function rather than a
        // fixed list, so the choices come from the registry.
        category("themes") {
            +dropdownStringOption(
                ClientConfig.THEME,
                ThemeRegistry::listThemeIds
            )
            hint("theme_options")
            // Appends one collapsed group per theme, after the hint, so theme-specific settings
            // appear below the theme picker.
            dynamicThemeOptions()
        }
        // Anchor offsets allow -256 to 256 pixels either way; scale runs from 0.1 to 3.0 in steps
        // of 0.1 and is shown as a percentage.
        category("layout") {
            +enumCycleOption(ClientConfig.SCREEN_ANCHOR)
            +enumCycleOption(ClientConfig.GROWTH_DIRECTION)
            +intSliderOption(ClientConfig.ANCHOR_X_OFFSET, 1, min = -256, max = 256, formatter = Formatters.PIXELS)
            +intSliderOption(ClientConfig.ANCHOR_Y_OFFSET, 1, min = -256, max = 256, formatter = Formatters.PIXELS)
            +intSliderOption(ClientConfig.SEPARATION, 1, min = 0, max = 16, formatter = Formatters.PIXELS)
            +doubleSliderOption(
                ClientConfig.SCALE,
                step = 0.1,
                min = 0.1,
                max = 3.0,
                formatter = DoubleFormatters.PERCENTAGE
            )
            // The element order string and the paddings follow this heading; left and right
            // padding allow up to 32 pixels, top and bottom up to 16.
            section("elements")
            hint("elements")
            +stringFieldOption(ClientConfig.ELEMENT_ORDER)
            +intSliderOption(ClientConfig.ELEMENT_PADDING_LEFT, 1, min = 0, max = 32, formatter = Formatters.PIXELS)
            +intSliderOption(ClientConfig.ELEMENT_PADDING_RIGHT, 1, min = 0, max = 32, formatter = Formatters.PIXELS)
            +intSliderOption(ClientConfig.ELEMENT_PADDING_TOP, 1, min = 0, max = 16, formatter = Formatters.PIXELS)
            +intSliderOption(
                ClientConfig.ELEMENT_PADDING_BOTTOM,
                1,
                min = 0,
                max = 16,
                formatter = Formatters.PIXELS
            )
        }
        // Fade times run from 0 to 5 seconds in steps of 0.1. The easing settings go through
        // easingOption, which shows each Easing as its serialized name.
        category("effects") {
            +doubleSliderOption(
                ClientConfig.FADE_IN_TIME,
                step = 0.1,
                min = 0.0,
                max = 5.0,
                formatter = DoubleFormatters.SECONDS
            )
            +doubleSliderOption(
                ClientConfig.FADE_OUT_TIME,
                step = 0.1,
                min = 0.0,
                max = 5.0,
                formatter = DoubleFormatters.SECONDS
            )
            +easingOption(ClientConfig.FADE_IN_EASING)
            +easingOption(ClientConfig.FADE_OUT_EASING)
            // Pulse strength goes up to 10.0 and is shown as a percentage, so 10.0 is the top of
            // the slider. Pulse peak is a raw fraction from 0 to 1 in steps of 0.05.
            section("pulse")
            hint("pulse")
            +doubleSliderOption(
                ClientConfig.PULSE_STRENGTH,
                step = 0.1,
                min = 0.0,
                max = 10.0,
                formatter = DoubleFormatters.PERCENTAGE
            )
            +doubleSliderOption(
                ClientConfig.PULSE_TIME,
                step = 0.1,
                min = 0.0,
                max = 5.0,
                formatter = DoubleFormatters.SECONDS
            )
            +doubleSliderOption(
                ClientConfig.PULSE_PEAK,
                step = 0.05,
                min = 0.0,
                max = 1.0,
                formatter = DoubleFormatters.RAW
            )
            +easingOption(ClientConfig.PULSE_EASE_IN)
            +easingOption(ClientConfig.PULSE_EASE_OUT)
            section("special_effects")
            hint("special_effects")
            +checkBoxOption(ClientConfig.RAY_GLOW_ENABLED)
        }
        // The player whitelist uses dropdownPlayerListOption, which suggests online players but
        // also keeps names typed by hand.
        category("tracking") {
            hint("tracking")
            +checkBoxOption(ClientConfig.TRACK_ITEM_PICKUPS)
            +checkBoxOption(ClientConfig.TRACK_XP_PICKUPS)
            +checkBoxOption(ClientConfig.ENABLE_PLAYER_FILTERING)
            +dropdownPlayerListOption(ClientConfig.PLAYER_WHITELIST)
        }
        // The sound id dropdown offers every registered sound event. Volume and pitch both run
        // from 0.0 to 2.0 in steps of 0.05; only volume is shown as a percentage.
        category("sounds") {
            +checkBoxOption(ClientConfig.ENABLE_CUSTOM_SOUND)
            +soundOption(ClientConfig.SOUND_ID)
            +doubleSliderOption(
                ClientConfig.SOUND_VOLUME,
                step = 0.05,
                min = 0.0,
                max = 2.0,
                formatter = DoubleFormatters.PERCENTAGE
            )
            +doubleSliderOption(
                ClientConfig.SOUND_PITCH,
                step = 0.05,
                min = 0.0,
                max = 2.0,
                formatter = DoubleFormatters.RAW
            )
            +doubleSliderOption(
                ClientConfig.SOUND_PITCH_VARIANCE,
                step = 0.05,
                min = 0.0,
                max = 2.0,
                formatter = DoubleFormatters.RAW
            )
        }
        // The three list pairs are edited on their own screens, reached through the buttons below,
        // rather than inline in this category.
        category("filtering") {
            +checkBoxOption(ClientConfig.ENABLE_FILTERING)
            +checkBoxOption(ClientConfig.HIDE_YOUR_COMMON_ITEMS)
            +checkBoxOption(ClientConfig.HIDE_OTHER_COMMON_ITEMS)
            +enumCycleOption(ClientConfig.DEFAULT_FILTER_RULE)
            section("filters")
            +screenButton("item_id_filters", ::createItemIdFilterScreen)
            +screenButton("item_tag_filters", ::createItemTagFilterScreen)
            +screenButton("mod_id_filters", ::createModIdFilterScreen)
        }
    }

    /**
     * Adds a heading label, so section("pulse") shows the text for
     * "config.loot_journal.section.pulse" placed inside the SECTION_FORMAT pattern.
     */
    private fun CategoryScope.section(key: String) {
        label(
            Component.translatable(
                SECTION_FORMAT,
                Component.translatable("config.loot_journal.section.$key")
            )
        )
    }

    private fun CategoryScope.hint(key: String) {
        // The key comes from ConfigKeys.Default.label, so hint text lives under the same naming
        // scheme as the library's own labels. createFilterScreen reuses this with the filter key.
        val hintKey = ConfigKeys.Default.label("loot_journal", key)
        // Italic gray sets hints apart from option labels.
        val hintStyle = Style.EMPTY.withItalic(true).withColor(ChatFormatting.GRAY)
        label(Component.translatable(hintKey).withStyle(hintStyle))
    }

    private fun CategoryScope.dynamicThemeOptions() {
        // Runs each time the themes category is built, so the theme groups match whatever
        // ThemeRegistry holds at that moment.
        ThemeRegistry.stream().forEach { theme ->
            if (theme.variables.isEmpty()) return@forEach
            group(Component.literal(theme.displayName)) {
                // Groups start collapsed so many themes do not push the rest of the category down.
                collapsed = true
                description = Component.literal(theme.description).withStyle(ChatFormatting.GRAY)
                // Each entry is destructured and its first component ignored. Variables of a type
                // ThemeVariableOptions does not handle give null and are left out, so the group
                // can hold fewer options than the theme has variables.
                theme.variables
                    .map { (_, variable) -> ThemeVariableOptions.create(variable, theme) }
                    .forEach { option -> option?.let { add(it) } }
            }
        }
    }

    // Exposes the easing setting by its serialized name so it can be picked from a dropdown.
    private fun easingOption(delegate: Configurable<Easing>): OptionEntry = dropdownStringOption(
        object : Configurable<String> {
            override val name: String get() = delegate.name
            override val default: String get() = delegate.default.serializedName
            // The dropdown works with strings, so the current Easing is shown as its
            // serializedName, and the default is converted the same way.
            override fun get(): String = delegate.get().serializedName
            override fun set(value: String) {
                delegate.set(Easing.valueOf(value))
            }

            // Saving passes through to the wrapped setting, so the easing value itself is written
            // when the screen saves.
            override fun save() = delegate.save()
        },
        (Easing.entries.map { it.serializedName })::toList
    )

    private fun soundOption(delegate: Configurable<String>): OptionEntry =
        dropdownStringOption(delegate, {
            // Each sound event's location becomes a "namespace:path" string, which is the form the
            // SOUND_ID setting stores.
            BuiltInRegistries.SOUND_EVENT.map { it.location.toString() }
        })

    private fun dropdownPlayerListOption(delegate: Configurable<List<String>>): GroupEntry =
        dropdownStringListOption(delegate) {
            // Lets the list keep player names that are not among the suggestions, such as players
            // who are offline right now.
            allowAnyValue = true
            // Suggests the profile names from the current connection's player list. With no
            // connection, for example on the title screen, the safe calls give null and the list
            // falls back to empty.
            valuesProvider = {
                Minecraft.getInstance().connection?.onlinePlayers?.map { it.profile.name } ?: emptyList()
            }
        }

    /**
     * The action hands its Screen to factory as the parent, so the filter screen is opened on top
     * of it and can return to it.
     */
    private fun screenButton(key: String, factory: (Screen) -> Screen): ButtonWidget = buttonOption(key) {
        // Every filter button shares one "edit" label; the option key only tells the three buttons
        // apart.
        text = Component.translatable("config.loot_journal.button.edit")
        action { Minecraft.getInstance().setScreen(factory(it)) }
    }

    /**
     * The three filter screen builders differ only in key, list pair and suggestion source; both
     * lists on a screen share one suggestion function.
     */
    private fun createItemIdFilterScreen(parent: Screen) = createFilterScreen(
        parent,
        "item_id_filters",
        ClientConfig.ITEM_ID_BLACKLIST,
        ClientConfig.ITEM_ID_WHITELIST,
    ) {
        +dropdownStringListOption(ClientConfig.ITEM_ID_BLACKLIST, ::suggestItemIds)
        +dropdownStringListOption(ClientConfig.ITEM_ID_WHITELIST, ::suggestItemIds)
    }

    private fun createItemTagFilterScreen(parent: Screen) = createFilterScreen(
        parent,
        "item_tag_filters",
        ClientConfig.ITEM_TAG_BLACKLIST,
        ClientConfig.ITEM_TAG_WHITELIST,
    ) {
        +dropdownStringListOption(ClientConfig.ITEM_TAG_BLACKLIST, ::suggestItemTags)
        +dropdownStringListOption(ClientConfig.ITEM_TAG_WHITELIST, ::suggestItemTags)
    }

    private fun createModIdFilterScreen(parent: Screen) = createFilterScreen(
        parent,
        "mod_id_filters",
        ClientConfig.MOD_ID_BLACKLIST,
        ClientConfig.MOD_ID_WHITELIST,
    ) {
        +dropdownStringListOption(ClientConfig.MOD_ID_BLACKLIST, ::suggestModIds)
        +dropdownStringListOption(ClientConfig.MOD_ID_WHITELIST, ::suggestModIds)
    }

    /**
     * Both lists are typed Configurable<*> because this function only calls save on them. The
     * widgets are added by block, which defaults to empty.
     */
    private fun createFilterScreen(
        parent: Screen,
        key: String,
        blacklist: Configurable<*>,
        whitelist: Configurable<*>,
        block: CategoryScope.() -> Unit = {},
    ) = buildConfigScreen(parent, "loot_journal") {
        // The screen title comes from the option key for this filter, for example the
        // "item_id_filters" option.
        title = Component.translatable(ConfigKeys.Default.option("loot_journal", key))
        // Only the two lists are saved here; other settings and theme overrides are left to the
        // main screen's saveAll.
        onSave = {
            blacklist.save()
            whitelist.save()
        }
        // title is a nullable property of the builder, so an empty component stands in for the
        // category name if it is unset.
        category(title ?: CommonComponents.EMPTY) {
            // The hint goes above the list widgets that block adds after it.
            hint(key)
            block()
        }
    }

    /**
     * Order matters here: config values and theme overrides are written first, and the cache is
     * cleared before updateActiveTheme, so picking the theme cannot reuse theme data cached before
     * the save.
     */
    private fun saveAll() {
        ClientConfig.VALUES.forEach(Configurable<*>::save)
        ThemeRegistry.stream().forEach(BakedTheme::saveOverrides)
        ThemeRegistry.clearCache()
        ThemeRegistry.updateActiveTheme()
    }

    private fun suggestItemIds(): List<String> {
        // Full item ids such as "minecraft:stone", sorted so the dropdown reads alphabetically.
        return BuiltInRegistries.ITEM.keySet().map(ResourceLocation::toString).sorted()
    }

    private fun suggestItemTags(): List<String> {
        // Item tag names taken from the item registry's tags, given as location strings and
        // sorted.
        return BuiltInRegistries.ITEM.tagNames.map { it.location().toString() }.sorted().toList()
    }

    private fun suggestModIds(): List<String> {
        // Namespaces of item ids, with duplicates removed: "minecraft:stone" and "minecraft:dirt"
        // give "minecraft" once. A namespace that registers no items never appears.
        return BuiltInRegistries.ITEM.keySet().map(ResourceLocation::getNamespace).distinct().sorted()
    }

    /**
     * Slider values reach these formatters as doubles. toInt truncates them, so 12.0 is passed to
     * the translation as 12.
     */
    private object Formatters {

        val PIXELS = DoubleFormatter {
            Component.translatable("config.loot_journal.format.pixels", it.toInt())
        }

        val ENTRIES = DoubleFormatter {
            Component.translatable("config.loot_journal.format.entries", it.toInt())
        }
    }

    private object ThemeVariableOptions {

        /**
         * Picks a widget by the variable's runtime class. Any other Variable subtype gives null,
         * which dynamicThemeOptions drops.
         */
        fun create(variable: Variable<*>, theme: BakedTheme): OptionEntry? = when (variable) {
            is BooleanVariable -> booleanOption(variable, theme)
            is ColorVariable -> colorOption(variable, theme)
            is IntVariable -> intOption(variable, theme)
            is DoubleVariable -> doubleOption(variable, theme)
            else -> null
        }

        /**
         * Each builder binds its widget to variable.configurable(theme), so the same variable
         * gives a separate option in each theme that declares it.
         */
        private fun booleanOption(variable: BooleanVariable, theme: BakedTheme) =
            checkBoxOption(variable.configurable(theme)) {
                // displayName and description are used as translation keys, not as literal text.
                name = Component.translatable(variable.displayName)
                description = Component.translatable(variable.description)
            }

        private fun colorOption(variable: ColorVariable, theme: BakedTheme) =
            colorArgbOption(variable.configurable(theme)) {
                name = Component.translatable(variable.displayName)
                description = Component.translatable(variable.description)
            }

        /**
         * Step, min and max come from the variable itself, and values are shown raw, with no unit.
         */
        private fun intOption(variable: IntVariable, theme: BakedTheme) =
            intSliderOption(
                variable.configurable(theme),
                step = variable.step,
                min = variable.min,
                max = variable.max,
                formatter = DoubleFormatters.RAW
            ) {
                name = Component.translatable(variable.displayName)
                description = Component.translatable(variable.description)
            }

        /**
         * Same as intOption, but for fractional values, with the slider range and step taken from
         * the DoubleVariable.
         */
        private fun doubleOption(variable: DoubleVariable, theme: BakedTheme) =
            doubleSliderOption(
                variable.configurable(theme),
                step = variable.step,
                min = variable.min,
                max = variable.max,
                formatter = DoubleFormatters.RAW
            ) {
                name = Component.translatable(variable.displayName)
                description = Component.translatable(variable.description)
            }
    }
}
