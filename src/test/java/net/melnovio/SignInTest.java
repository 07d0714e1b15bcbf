package net.melnovio;

import static org.junit.Assert.assertEquals;

import net.draberex.BaseData;
import org.junit.Test;

public class SignInTest extends AppTestBase {
	@Test
	public void rightPasswordOpensMain() {
		Main main = signIn("10001", "secret1", false, true);
		assertEquals("10001", BaseData.qq);
		assertEquals("小明", BaseData.QzoneName);
	}
}
