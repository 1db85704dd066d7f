/*
 * Uses reflection over the generated R class to check that each constant whose type and name the
 * runtime resource table knows has the same id there. It also checks that every layout declared in
 * R exists in that table.
 */
package com.meltelix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.meltelix.business.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

public class ResourceTableTest extends AppTestBase {

	/** Every layout in R is in the table, and every resource there has the value that R gives it. */
	@Test
	public void rValuesMatchTheCompiledTable() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> kind : R.class.getClasses()) {
			// styleable fields are attribute arrays and indexes, not resource ids, and getInt
			// would fail on the array fields.
			if (kind == R.styleable.class) {
				continue;
			}
			for (Field field : kind.getFields()) {
				int id = resources.getIdentifier(field.getName(), kind.getSimpleName(),
						"com.meltelix.business.app");
				// getIdentifier returns 0 for an unknown name, so such names are skipped here.
				// Only layouts are required to exist, by the loop below.
				if (id != 0) {
					assertEquals(kind.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
				}
			}
		}
		for (Field field : R.layout.class.getFields()) {
			assertTrue("no layout " + field.getName(), resources.getIdentifier(field.getName(),
					"layout", "com.meltelix.business.app") != 0);
		}
	}
}
