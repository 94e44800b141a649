/*
 * Declares the tour sale operations over local data. In-house customers and tour details are
 * filtered by a caller-supplied SQL clause, and tour definitions, packages and hotels are read in
 * full. A final operation clears the stored tickets.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.model.mdlTourPackage;
import com.torvenix.sejourmobile.core.mvp.Repository;

import java.util.List;

public interface TourSaleRepository extends Repository {
    /**
     * The where string is used as a raw SQL condition.
     */
    List<mdlInHouseCustomer> getInhouseList(String where);

    List<mdlTourDetail> getTourDetailList(String where);

    List<mdlTourDef> getTourList();

    List<mdlTourPackage> getTourPackageList();

    List<mdlHotel> getAllHotel();

    mdlHotel getHotel(String hotelCode);

    List<mdlTourPackage> getTourPackageListFromCode(String code);

    void clearLocalTicketData();
}
