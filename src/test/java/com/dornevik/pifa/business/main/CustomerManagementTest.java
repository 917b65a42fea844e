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

/** MAIN-05: the customer tab's management list, 20 a page, and its header buttons. */
@RunWith(RobolectricTestRunner.class)
public class CustomerManagementTest {

    private CashTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new CashTestSupport();
        CustomerEndpoints customers = support.gateway.part(CustomerEndpoints.class);
        for (int i = 0; i < 25; i++) {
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
        assertTrue(screen.saw("requestCaptcha"));

        presenter.loadMoreCustomers();
        CashTestSupport.await(() -> screen.saw("notifyDataChanged"));
        assertEquals(20, shown.size());
        assertEquals(Boolean.TRUE, screen.last("setListHasMore").args.get(0));
        assertEquals(Boolean.FALSE, screen.last("setShowListEmptyView").args.get(0));

        screen.clear();
        presenter.reloadCustomers();
        CashTestSupport.await(() -> screen.saw("notifyDataChanged"));
        assertEquals(25, shown.size());
        assertEquals(Boolean.FALSE, screen.last("setListHasMore").args.get(0));

        // pull to refresh starts again from the first page
        screen.clear();
        presenter.refreshCustomers();
        CashTestSupport.await(() -> screen.saw("setListRefreshStatus"));
        assertEquals(20, shown.size());
        assertEquals(Boolean.FALSE, screen.last("setListRefreshStatus").args.get(0));
    }

    @Test
    public void headerButtonsOpenTheirPages() {
        Screen<CustomerListContract.ContractView> screen = new Screen<>(CustomerListContract.ContractView.class);
        CustomerListPresenter presenter = new CustomerListPresenter(screen.view);
        // search, tags (groups), members, invite: in the order the header lays them out
        presenter.openAddDialog();
        presenter.onSearch();
        presenter.onSelectAll();
        presenter.onCustomerClick();
        String[] opened = new String[4];
        int i = 0;
        for (CashTestSupport.Shown call : screen.calls) {
            if (!call.method.equals("setPresenter")) {
                opened[i++] = call.method;
            }
        }
        assertEquals("stopRefreshing", opened[0]);
        assertEquals("showSearchBar", opened[1]);
        assertEquals("showSelectAll", opened[2]);
        assertEquals("showCustomerDetail", opened[3]);
    }
}
