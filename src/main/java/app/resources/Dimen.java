/*
 * Holds named int constants, one per dimension entry, with no instance state or methods, so every
 * use is a read of a static field.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed; with no constructor written, it keeps the implicit
 * public no-argument one, so instances can be created but carry nothing.
 */
public final class Dimen {
    /**
     * Initialized with constant expressions, so each is a compile-time constant that the compiler
     * copies into every class referencing it; changing a value here means recompiling those
     * classes.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070054;
    public static final int compat_button_inset_vertical_material = 0x7f070055;
    public static final int compat_button_padding_horizontal_material = 0x7f070056;
    public static final int compat_button_padding_vertical_material = 0x7f070057;
    public static final int compat_control_corner_material = 0x7f070058;
    public static final int compat_notification_large_icon_max_height = 0x7f070059;
    public static final int compat_notification_large_icon_max_width = 0x7f07005a;
    /**
     * Blank final with no initializer; Java requires it and the next two fields to be assigned
     * exactly once in the static block below, or the class will not compile.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070093;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070094;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f070095;
    public static final int notification_action_icon_size = 0x7f0700c6;
    public static final int notification_action_text_size = 0x7f0700c7;
    public static final int notification_big_circle_margin = 0x7f0700c8;
    public static final int notification_content_margin_start = 0x7f0700c9;
    public static final int notification_large_icon_height = 0x7f0700ca;
    public static final int notification_large_icon_width = 0x7f0700cb;
    public static final int notification_main_column_padding_top = 0x7f0700cc;
    public static final int notification_media_narrow_margin = 0x7f0700cd;
    public static final int notification_right_icon_size = 0x7f0700ce;
    public static final int notification_right_side_padding_top = 0x7f0700cf;
    public static final int notification_small_icon_background_padding = 0x7f0700d0;
    public static final int notification_small_icon_size_as_large = 0x7f0700d1;
    public static final int notification_subtext_size = 0x7f0700d2;
    public static final int notification_top_pad = 0x7f0700d3;
    public static final int notification_top_pad_large_text = 0x7f0700d4;

    static {
        // Set in an initializer block, so these three are not compile-time constants: other
        // classes read them at run time rather than inlining them, and unlike the inline fields
        // they cannot be switch case labels.
        fastscroll_default_thickness = 0x7f070089;
        fastscroll_margin = 0x7f07008a;
        fastscroll_minimum_range = 0x7f07008b;
    }
}
