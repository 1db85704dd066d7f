/*
 * Checks the My tab's wallet page for seeded users 1 and 4: withdrawal records, withdrawing and
 * its refusals, the points ledger and the funds summary. open() clicks a wallet row, takes the
 * started screen and settles its requests. assertShows fails on the first text not found anywhere
 * in the screen's view tree. The withdraw tests reopen other wallet screens afterwards, so a
 * change made in one screen is seen from another.
 */
package com.meltelix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.meltelix.business.activity.FundsdataActivity;
import com.meltelix.business.activity.MainActivity;
import com.meltelix.business.activity.MoneyActivity;
import com.meltelix.business.activity.RecordActivity;
import com.meltelix.business.activity.Withdrawals;
import com.meltelix.business.app.R;

import org.junit.Test;

/** The My tab's wallet page (MoneyFragment) and its screens: records, withdraw, points detail, agent funds. */
public class MoneyTest extends AppTestBase {

	/** The My tab's wallet page, for the signed-in user. */
	private static MainActivity wallet(String uid) {
		MainActivity main = myTab(uid);
		page(main, 1);
		return main;
	}

	/**
	 * Settling after next() lets the opened screen's list or figures arrive before the caller
	 * reads them.
	 */
	private static <T extends Activity> T open(MainActivity wallet, int row, Class<T> screen) {
		click(wallet, row);
		T opened = next(wallet, screen);
		settle();
		return opened;
	}

	/**
	 * Texts are looked up independently, so their order on screen is not checked.
	 */
	private static void assertShows(Activity screen, String... texts) {
		View root = screen.getWindow().getDecorView();
		for (String text : texts) {
			assertNotNull("not shown: " + text, withText(root, text));
		}
	}

	@Test
	public void withdrawalRecordsShow() {
		RecordActivity records = open(wallet("1"), R.id.record, RecordActivity.class);
		assertShows(records, "中国工商银行", "2024-04-01 10:00:00", "3000", "已到账");
		assertBackCloses(records);
	}

	@Test
	public void withdrawLowersTheBalanceAndAddsARecord() {
		MainActivity wallet = wallet("1");
		Withdrawals withdraw = open(wallet, R.id.withdrawals, Withdrawals.class);
		// Withdrawing 1200 from the balance of 5000 leaves 3800, and raises the withdrawn total
		// from 3000 to 4200. The new record is listed beside the old 3000 one, each with its own
		// status.
		type(withdraw, R.id.edit_num, "1200");
		type(withdraw, R.id.edit_mima, "654321");
		click(withdraw, R.id.button_done);
		assertEquals("提现申请已提交", toast());
		// The wallet host stays usable after the withdraw screen closes, so further rows are
		// opened from it.
		assertBackCloses(withdraw);
		assertShows(open(wallet, R.id.record, RecordActivity.class), "1200", "审核中", "3000", "已到账");
		assertShows(open(wallet, R.id.zijin, FundsdataActivity.class), "3800", "4200");
	}

	@Test
	public void pointsDetailShowsTheLedger() {
		MoneyActivity detail = open(wallet("1"), R.id.money, MoneyActivity.class);
		assertShows(detail, "-3000", "2024-04-01 10:00:00", "积分", "提现",
				"5000", "2024-03-02 09:30:00", "推荐奖励", "间接推荐奖励");
		assertBackCloses(detail);
	}

	@Test
	public void agentFundsShowBalanceEarnedAndWithdrawn() {
		FundsdataActivity funds = open(wallet("1"), R.id.zijin, FundsdataActivity.class);
		assertShows(funds, "可用积分", "5000", "累计积分", "8000", "已提现", "3000");
		assertBackCloses(funds);
	}

	@Test
	public void withdrawRefusals() {
		// 1000 is within the balance, so only the wrong password can cause the first refusal. 5001
		// is one over the 5000 balance.
		MainActivity wallet = wallet("1");
		Withdrawals withdraw = open(wallet, R.id.withdrawals, Withdrawals.class);
		type(withdraw, R.id.edit_num, "1000");
		type(withdraw, R.id.edit_mima, "000000");
		click(withdraw, R.id.button_done);
		assertEquals("支付密码错误", toast());
		type(withdraw, R.id.edit_num, "5001");
		type(withdraw, R.id.edit_mima, "654321");
		click(withdraw, R.id.button_done);
		assertEquals("可用积分不足", toast());
		// Balance 5000, total 8000 and withdrawn 3000 are unchanged, showing that neither refusal
		// stored anything.
		assertShows(open(wallet, R.id.zijin, FundsdataActivity.class), "5000", "8000", "3000");
	}

	@Test
	public void withoutWithdrawalsTheRecordsSaySo() {
		// User 4 has no withdrawals, and the records screen reports this with a toast, not a list.
		open(wallet("4"), R.id.record, RecordActivity.class);
		assertEquals("您还没有提现记录！", toast());
	}
}
