// Stand-in for the server's materials: the raw foods that CookedDream cooks and their cooked forms.
package org.bukkit;

public enum Material {
	BEEF, COOKED_BEEF, CHICKEN, COOKED_CHICKEN, COD, COOKED_COD, MUTTON, COOKED_MUTTON,
	RABBIT, COOKED_RABBIT, POTATO, BAKED_POTATO, PORKCHOP, COOKED_PORKCHOP, SALMON, COOKED_SALMON
}
