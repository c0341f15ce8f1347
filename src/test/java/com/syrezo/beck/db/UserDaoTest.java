/*
 * Stores a user through UserDao in the Robolectric app and reads it back by user name, checking
 * that each field survives and that the password is kept only as a digest. It then changes the
 * password for the current user and checks that the stored digest changes with it.
 */
package com.syrezo.beck.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syrezo.beck.application.MyApplication;
import com.syrezo.beck.bean.Userbean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

	@Test
	public void userIsKeptWithHashedPasswordAndReadBackByPosition() {
		Context context = RuntimeEnvironment.getApplication();
		// The DAO is built on the app's own Application class, which this asserts Robolectric
		// supplies.
		assertTrue(context instanceof MyApplication);
		Userbean user = new Userbean();
		user.setUserId(7);
		user.setUserName("13800000000");
		user.setPassWord("123456");
		user.setTitleId(1);
		user.setTitleName("临床执业医师");
		user.setVerificationCode("AB12345");
		user.setCurrentPoints(30);
		user.setTotalPoints(50);
		UserDao dao = new UserDao(context);
		// findByUser is false before the insert and true after it.
		assertFalse(dao.findByUser(user));
		dao.insert(user);
		assertTrue(dao.findByUser(user));

		Userbean back = dao.getByName("13800000000");
		assertEquals(7, back.getUserId());
		// The stored password is a fixed 32-hex-digit digest of "123456", never the plain text.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", back.getPassWord());
		assertEquals(1, back.getTitleId());
		assertEquals("临床执业医师", back.getTitleName());
		assertEquals("AB12345", back.getVerificationCode());
		assertEquals(30, back.getCurrentPoints());
		assertEquals(50, back.getTotalPoints());

		// updatePsd takes no user argument, so the user read back is set as current first.
		MyApplication.setUserbean(back);
		dao.updatePsd("654321");
		assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", dao.getByName("13800000000").getPassWord());
	}

}
