package net.melnovio;

import net.draberex.BaseActivity;

/** Smallest compiling form, finished under its own issue. */
public class QqFish_Setup extends BaseActivity {
}
