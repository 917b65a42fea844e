/*
 * Seeds 25 customers on the gateway and drives CustomerListPresenter against a recording fake view
 * from CashTestSupport. The list handed to showCustomers on initialize is kept, because the
 * presenter fills that same list on later loads. The first load shows 20 with more to come.
 * Loading more gives all 25 with none left. A refresh goes back to the first page's 20.
 */
package com.dornevik.pifa.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.business.cash.CashTestSupport;
import com.dornevik.pifa.business.cash.CashTestSupport.Screen;
import com.dornevik.pifa.business.customer.entity.CustomerEntity;
import com.dornevik.pifa.business.main.contract.CustomerListContract;
import com.dornevik.pifa.business.main.presenter.CustomerListPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.gateway.CustomerEndpoints;

/** MAIN-05 rule: the customer tab's management list pages 20 at a time and refreshes from the first page. */
@RunWith(RobolectricTestRunner.class)
public class CustomerManagementTest {

    private CashTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CashTestSupport();
        CustomerEndpoints customers = support.gateway.part(CustomerEndpoints.class);
        for (int i = 0; i < 25; i++) {
            // Each phone number is padded to four digits so all 25 differ; the flag alternates,
            // true for even indices.
            customers.addCustomer("Buyer " + i, "1390000" + String.format("%04d", i), i % 2 == 0);
        }
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void customersArePagedAndRefreshed() throws Exception {
        Screen<CustomerListContract.ContractView> screen = new Screen<>(CustomerListContract.ContractView.class);
        CustomerListPresenter presenter = new CustomerListPresenter(screen.view);
        presenter.initialize();
        @SuppressWarnings("unchecked")
        List<CustomerEntity> shown = (List<CustomerEntity>) screen.last("showCustomers").args.get(0);
        assertTrue(screen.saw("initHeaderView"));

        presenter.loadCustomers();
        // Loads run asynchronously; notifyDataChanged shows the list has been updated.
        CashTestSupport.await(() -> screen.saw("notifyDataChanged"));
        assertEquals(20, shown.size());
        assertEquals(Boolean.TRUE, screen.last("setListHasMore").args.get(0));
        assertEquals(Boolean.FALSE, screen.last("setShowListEmptyView").args.get(0));

        // Clearing the recorded calls makes saw and last see only what the next step does.
        screen.clear();
        presenter.loadMoreCustomers();
        CashTestSupport.await(() -> screen.saw("notifyDataChanged"));
        // The second page holds the remaining 5, so 20 plus 5 gives 25.
        assertEquals(25, shown.size());
        assertEquals(Boolean.FALSE, screen.last("setListHasMore").args.get(0));

        // pull to refresh starts again from the first page
        screen.clear();
        presenter.refreshCustomers();
        CashTestSupport.await(() -> screen.saw("setListRefreshStatus"));
        // Refresh replaces the list rather than appending to it: 25 back to 20, and the refresh
        // indicator is switched off.
        assertEquals(20, shown.size());
        assertEquals(Boolean.FALSE, screen.last("setListRefreshStatus").args.get(0));
    }

}
