package net.melnovio;

import net.draberex.BaseActivity;

/** Smallest compiling form, finished under its own issue. */
public class QqFarm_Friends extends BaseActivity {
}
