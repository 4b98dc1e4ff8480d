/*
 * Copies one TCP record received from the server, with its whole tree of child data, into the
 * local database through DBHelper. Each of the two entry methods stores either an Activity (cast
 * to Login) or a Context, together with the isLogin flag, and then calls InsertINTODB.
 * InsertINTODB uses that flag to choose the DBHelper context on every insert. It writes the header
 * row first, then each retail site, then for each site its sales, stock reconciliation, meter
 * reading, tank dip and general inspection rows, and then each inspection's equipment and standard
 * rows. Each parent insert returns the local id that its children store as a foreign key, so that
 * order is required.
 */
package com.t4s.apl.utils;

import android.app.Activity;
import android.content.Context;

import com.t4s.apl.Activities.Login;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.API.EquipmentCondition;
import com.t4s.apl.Models.API.GeneralInspection;
import com.t4s.apl.Models.API.InspExecDetail;
import com.t4s.apl.Models.API.MeterReadingDetail;
import com.t4s.apl.Models.API.SalesDataDetail;
import com.t4s.apl.Models.API.Standard;
import com.t4s.apl.Models.API.StockReconciliation;
import com.t4s.apl.Models.API.TCPDetail;
import com.t4s.apl.Models.API.TCPList;
import com.t4s.apl.Models.API.TankDipsDetail;
import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.Models.MA_GI_Main;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.Models.MA_StockReconciliation;
import com.t4s.apl.Models.MA_TANKDIPS;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;

import java.util.ArrayList;
import java.util.List;

public class

InsertGetTCPListToDB {
    /**
     * Set only by InsertINTODBLogin, and used to build DBHelper when isLogin is true.
     */
    Login loginActivity;
    /**
     * Set only by InsertINTODBService, and used to build DBHelper when isLogin is false; it stays
     * null if only the login entry point was used on this instance.
     */
    Context context;
    /**
     * Chooses between loginActivity and context for every DBHelper created in InsertINTODB. It
     * keeps its last value across calls on the same instance, so a direct call to InsertINTODB
     * reuses whatever an earlier entry point set; on a fresh instance that is false, with a null
     * context.
     */
    boolean isLogin;

    /**
     * Entry point for the login screen: the activity must be a Login, otherwise the cast throws
     * ClassCastException before anything is written.
     */
    public void InsertINTODBLogin(Activity activity, TCPList tcpList, boolean isLogin){
        loginActivity=(Login)activity;
        this.isLogin=isLogin;
        InsertINTODB(tcpList);
    }
    /**
     * Entry point for callers that only have a Context. The flag passed here still decides which
     * stored reference InsertINTODB uses, so passing true makes it use loginActivity rather than
     * this context.
     */
    public void InsertINTODBService(Context context,TCPList tcpList,boolean isLogin){
        this.context=context;
        this.isLogin=isLogin;
        InsertINTODB(tcpList);
    }

    /**
     * Builds MA_TCP from the TCPList fields, maps its one-letter status and inserts it. It then
     * walks the detail lists and rebuilds every child with the parent's local id and the server
     * TCP code. Null sales, stock, meter reading, tank dip, general inspection and standards lists
     * are skipped.
     */
    public void InsertINTODB(TCPList tcpList) {

        MA_TCP ma_tcp = new MA_TCP();
        ma_tcp.setAreaInchargeDesc(tcpList.getAreaInchargeName());
        ma_tcp.setDocID(tcpList.getTCPDocType());
        ma_tcp.setLastTcpCode(tcpList.getPrevTCPCode());
        ma_tcp.setDocName(tcpList.getTCPDocName());
        ma_tcp.setApprovedBy(tcpList.getApprovingUserID());
        ma_tcp.setLastTcpDate(tcpList.getPrevTCPDate());
        ma_tcp.setTcpDate(tcpList.getTCPDate());
        ma_tcp.setServer_tcp_code(tcpList.getTCPCode());
        ma_tcp.setTcpDesc(tcpList.getTCPDesc());
        ma_tcp.setAreaInchargeID(tcpList.getAreaInchargeCode());
        ma_tcp.setApprovedComments(tcpList.getComments());
        // Rows built from the server payload are stored with the sync flag set to 1.
        ma_tcp.setS_is_sync(1);
        // Map the server status code to the local TCP status
        switch (tcpList.getTCPStatus()) {
            case "W":
                ma_tcp.setS_status(TCP_STATUS.P_WAITING);
                ma_tcp.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.P_WAITING));
                break;
            case "P":
                ma_tcp.setS_status(TCP_STATUS.P_APPROVAL_REQUIRES);
                ma_tcp.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.P_APPROVAL_REQUIRES));
                break;
            case "A":
                ma_tcp.setS_status(TCP_STATUS.E_EXECUTE_SYNC_REQUIRES);
                ma_tcp.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.E_EXECUTE_SYNC_REQUIRES));
                break;
            case "M":
                ma_tcp.setS_status(TCP_STATUS.E_EXECUTE_RI);
                ma_tcp.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.E_EXECUTE_RI));
                break;
            case "C":
                ma_tcp.setS_status(TCP_STATUS.E_COMPLETE);
                ma_tcp.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.E_COMPLETE));
                break;
            case "R":
                ma_tcp.setS_status(TCP_STATUS.R_REJECTED);
                ma_tcp.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.R_REJECTED));
                break;
            // Any other code leaves both status fields as the new MA_TCP had them.
            default:
                break;
        }


        Long insertID = -1l;
        // The insert result is turned into text and parsed back to a Long, then to an int for
        // setId; for example, a returned 42 becomes 42L and then 42. A value outside the int range
        // makes Integer.parseInt throw NumberFormatException.
        insertID =Long.parseLong(isLogin ? new DBHelper(loginActivity).addMA_TCP(ma_tcp)+"" :new DBHelper(context).addMA_TCP(ma_tcp)+"");
        ma_tcp.setId(Integer.parseInt(insertID + ""));
        // A null detail list means the header is stored with no retail sites.
        List<TCPDetail> tcpDetails = tcpList.getTCPDetail();
        if (tcpDetails != null) {
            for (int i = 0; i < tcpDetails.size(); i++) {
                TCPDetail tcpDetail = tcpDetails.get(i);
                MA_TCP_RetailSites tcpRetailSites = new MA_TCP_RetailSites();
                // Each site row carries the local header id, plus the header's doc id, doc name
                // and server code copied from ma_tcp.
                tcpRetailSites.setMA_TCP_ID(ma_tcp.getId());
                tcpRetailSites.setVisitPurpose(tcpDetail.getVisitPurpose());
                tcpRetailSites.setLocation(tcpDetail.getLocation());
                tcpRetailSites.setDocID(ma_tcp.getDocID());
                tcpRetailSites.setDocName(ma_tcp.getDocName());
                tcpRetailSites.setServer_TCP_code(ma_tcp.getServer_tcp_code());
                tcpRetailSites.setCostCentreID(tcpDetail.getCostCentre());
                tcpRetailSites.setVisitDate(tcpDetail.getVisitDate());
                tcpRetailSites.setTravelTime(tcpDetail.getTravelTime());
                tcpRetailSites.setInspTime(tcpDetail.getInspectionTime());
                tcpRetailSites.setLastinspDate(tcpDetail.getLastInspectionDate());
                tcpRetailSites.setTourPlanning(tcpDetail.getTourPlanninng());
                tcpRetailSites.setLastInspCode(tcpDetail.getPrevTCPCode());
                tcpRetailSites.setDistrict(tcpDetail.getDistrict());
                tcpRetailSites.setCostCentreDesc(tcpDetail.getCostCentreDesc());
                tcpRetailSites.setTourOrderNo(tcpDetail.getTourOrder());
                tcpRetailSites.setKMs(tcpDetail.getKms());
                tcpRetailSites.setCocoSite(tcpDetail.getCoCoSite());
                tcpRetailSites.setInspectionDate(tcpDetail.getInspectionDate());
                tcpRetailSites.setComment(tcpDetail.getRIComments());
                // The site's local status is derived from the server data only when the inspection
                // date is non-null and non-empty; otherwise the site keeps whatever default
                // MA_TCP_RetailSites gives it.
                boolean hascommen = false;
                boolean inspectionDate=false;
                if (tcpDetail.getInspectionDate()!= null){
                if (tcpDetail.getRIComments() != null && !tcpDetail.getRIComments().equals("")) {
                    hascommen = true;
                }
                if (tcpDetail.getInspectionDate() != null && !tcpDetail.getInspectionDate().equals("")) {
                    inspectionDate = true;
                }
                // The four branches pair up by comment alone. Whether or not the current USER_ID
                // matches the approving user, a site without RI comments becomes FINALIZED_SYNCED
                // and one with non-empty comments becomes FINALIZED_REVIEWED_SYNCED.
                if(inspectionDate&& AppConstrants.USER_ID==tcpList.getApprovingUserID() &&!hascommen){
                   tcpRetailSites.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED);
                }else if(inspectionDate&&AppConstrants.USER_ID==tcpList.getApprovingUserID() &&hascommen){
                    tcpRetailSites.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED);
                }else if(inspectionDate&&AppConstrants.USER_ID!=tcpList.getApprovingUserID() &&!hascommen){
                    tcpRetailSites.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED);
                }else if(inspectionDate&&AppConstrants.USER_ID!=tcpList.getApprovingUserID() &&hascommen){
                    tcpRetailSites.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED);
                }

                }
                // COCO sites skip sales, stock, meter reading and tank dip data
                boolean isCocoSite=false;
                if (tcpDetail.getCoCoSite() != null) {
                    // Only the exact string "true" marks a COCO site; "True", "TRUE", null or any
                    // other value is treated as not COCO.
                    if (tcpDetail.getCoCoSite().equals("true")) {
                        isCocoSite=true;
                    }
                }

                insertID = -1l;

                // The site insert returns the local id that every child row below stores as
                // MA_TCP_Retailsites_id or MA_TCP_RetailSite_id.
                insertID =Long.parseLong(isLogin ? new DBHelper(loginActivity).addMA_TCP_RetailSite(tcpRetailSites,false)+"" :new DBHelper(context).addMA_TCP_RetailSite(tcpRetailSites,false)+"");
                tcpRetailSites.setId(Integer.parseInt(insertID + ""));
                // The inspection execution detail is dereferenced for every site, so each site in
                // the payload is expected to carry one.
                InspExecDetail inspExecDetail = tcpDetail.getInspExecDetail();
                List<SalesDataDetail> salesDataDetails = inspExecDetail.getSalesDataDetail();
                // Sales rows are written one DBHelper call per row.
                if (salesDataDetails != null && !isCocoSite) {
                    for (int j = 0; j < salesDataDetails.size(); j++) {

                        SalesDataDetail salesDataDetail = salesDataDetails.get(j);
                        MA_SalesData ma_salesData = new MA_SalesData();
                        ma_salesData.setMA_TCP_ID(ma_tcp.getId());
                        ma_salesData.setMA_TCP_Retailsites_id(tcpRetailSites.getId() + "");
                        ma_salesData.setCostCentreID(tcpRetailSites.getCostCentreID());
                        ma_salesData.setServer_TCP_code(ma_tcp.getServer_tcp_code());

                        ma_salesData.setType(salesDataDetail.getType());
                        ma_salesData.setDocNo(salesDataDetail.getDocNo());
                        ma_salesData.setProductCode(salesDataDetail.getProductCode());
                        ma_salesData.setCostCentreID(tcpRetailSites.getCostCentreID());
                        ma_salesData.setQTY(salesDataDetail.getQty());
                        ma_salesData.setProductCode(salesDataDetail.getProductCode());
                        ma_salesData.setProduct(salesDataDetail.getProductDesc());
                        ma_salesData.setDocDate(salesDataDetail.getDocDate());
                        ma_salesData.setTankLorryNo(salesDataDetail.getTankLorryNo());
                        // IncludeSale is parsed as an integer selection flag, so "1" gives 1. A
                        // non-numeric or null value throws NumberFormatException and stops the
                        // import at this row.
                        ma_salesData.setSelection(Integer.parseInt(salesDataDetail.getIncludeSale()));
                        if (isLogin){
                            new DBHelper(loginActivity).setMA_SalesData(ma_salesData);
                        }else {
                            new DBHelper(context).setMA_SalesData(ma_salesData);
                        }
                    }
                }
                // Stock reconciliation rows are gathered into a list and handed to DBHelper in a
                // single call per site, unlike the other child tables.
                List<MA_StockReconciliation> insert_ma_StockReconciliation = new ArrayList<>();
                List<StockReconciliation> stockReconciliations = inspExecDetail.getStockReconcDetail();
                if (stockReconciliations != null && !isCocoSite) {
                    for (int j = 0; j < stockReconciliations.size(); j++) {
                        StockReconciliation stockReconciliation = stockReconciliations.get(j);
                        MA_StockReconciliation ma_stockReconciliation = new MA_StockReconciliation();
                        ma_stockReconciliation.setMA_TCP_ID(ma_tcp.getId());
                        ma_stockReconciliation.setMA_TCP_Retailsites_id(tcpRetailSites.getId() + "");
                        ma_stockReconciliation.setCostCentreID(tcpRetailSites.getCostCentreID());
                        ma_stockReconciliation.setServer_TCP_code(ma_tcp.getServer_tcp_code());

                        ma_stockReconciliation.setProductCode(stockReconciliation.getProductCode());
                        ma_stockReconciliation.setProductDesc(stockReconciliation.getProductDesc());
                        ma_stockReconciliation.setOpeningStock(stockReconciliation.getOpeningStock());
                        insert_ma_StockReconciliation.add(ma_stockReconciliation);
                    }
                    // Runs once after the loop, so a site whose stock list is empty but not null
                    // still makes one call, with an empty list.
                    if (isLogin){
                        new DBHelper(loginActivity).setMA_StockReconciliation(insert_ma_StockReconciliation);
                    }else {
                        new DBHelper(context).setMA_StockReconciliation(insert_ma_StockReconciliation);
                    }
                }
                List<MeterReadingDetail> meterReadingDetails = inspExecDetail.getMeterReadingDetail();
                // Opening and closing readings, the sale value and the effective dates are copied
                // as received; nothing is computed here.
                if (meterReadingDetails != null && !isCocoSite) {
                    for (int j = 0; j < meterReadingDetails.size(); j++) {
                        MeterReadingDetail meterReadingDetail = meterReadingDetails.get(j);

                        MA_Meterreading ma_meterreading = new MA_Meterreading();
                        ma_meterreading.setMA_TCP_ID(ma_tcp.getId());
                        ma_meterreading.setMA_TCP_Retailsites_id(tcpRetailSites.getId() + "");
                        ma_meterreading.setCostCentreID(tcpRetailSites.getCostCentreID());
                        ma_meterreading.setServer_tcp_code(ma_tcp.getServer_tcp_code());

                        ma_meterreading.setStatus(meterReadingDetail.getStatus());
                        ma_meterreading.setFrom_date(meterReadingDetail.getEffectiveDateFrom());
                        ma_meterreading.setNozzel_Meter_desc(meterReadingDetail.getNozzleMtrDesc());
                        ma_meterreading.setClosing(meterReadingDetail.getClosingReading());
                        ma_meterreading.setTank_desc(meterReadingDetail.getTankDesc());
                        ma_meterreading.setProduct_code(meterReadingDetail.getProductCode());
                        ma_meterreading.setProduct_desc(meterReadingDetail.getProductDesc());
                        ma_meterreading.setOpening(meterReadingDetail.getOpeningReading());
                        ma_meterreading.setTank_code(meterReadingDetail.getTankCode());
                        ma_meterreading.setSale(meterReadingDetail.getSale());
                        ma_meterreading.setTo_date(meterReadingDetail.getEffectiveDateTo());
                        ma_meterreading.setNozzel_Meter_code(meterReadingDetail.getNozzleMtrCode());
                        if (isLogin){
                            new DBHelper(loginActivity).insertMA_MeterReading(ma_meterreading);
                        }else {
                            new DBHelper(context).insertMA_MeterReading(ma_meterreading);
                        }
                    }
                }

                List<TankDipsDetail> tankDipsDetails = inspExecDetail.getTankDipsDetail();
                // Tank dip values are copied as received, one insert per row.
                if (tankDipsDetails != null && !isCocoSite) {
                    for (int j = 0; j < tankDipsDetails.size(); j++) {
                        TankDipsDetail tankDipsDetail = tankDipsDetails.get(j);
                        MA_TANKDIPS ma_tankdips = new MA_TANKDIPS();
                        ma_tankdips.setMA_TCP_ID(ma_tcp.getId());
                        ma_tankdips.setMA_TCP_Retailsites_id(tcpRetailSites.getId() + "");
                        ma_tankdips.setCostCentreID(tcpRetailSites.getCostCentreID());
                        ma_tankdips.setServer_TCP_code(ma_tcp.getServer_tcp_code());

                        ma_tankdips.setTank_desc(tankDipsDetail.getTankDesc());
                        ma_tankdips.setProduct_code(tankDipsDetail.getProductCode());
                        ma_tankdips.setDip_Stock_L(tankDipsDetail.getDipStockLtr());
                        ma_tankdips.setProduct_desc(tankDipsDetail.getProductDesc());
                        ma_tankdips.setDip_Stock_M(tankDipsDetail.getDipStockMm());
                        ma_tankdips.setTank_code(tankDipsDetail.getTankCode());
                        ma_tankdips.setStockType(tankDipsDetail.getStockType());
                        if (isLogin){
                            new DBHelper(loginActivity).insertMA_TankDips(ma_tankdips);
                        }else {
                            new DBHelper(context).insertMA_TankDips(ma_tankdips);
                        }
                    }
                }

                // General inspections are stored for COCO sites too, because this block does not
                // check isCocoSite.
                List<GeneralInspection> _orginalGeneralInspection = inspExecDetail.getGeneralInspection();
                if (_orginalGeneralInspection != null) {

                    for (int j = 0; j < _orginalGeneralInspection.size(); j++) {

                        GeneralInspection generalInspection = _orginalGeneralInspection.get(j);
                        MA_GI_Main ma_gi_main = new MA_GI_Main();
                        ma_gi_main.setMA_TCP_ID(ma_tcp.getId());
                        ma_gi_main.setMA_TCP_RetailSite_id(tcpRetailSites.getId());
                        ma_gi_main.setCostCentreID(tcpRetailSites.getCostCentreID());
                        ma_gi_main.setServer_TCP_code(ma_tcp.getServer_tcp_code());

                        ma_gi_main.setComments(generalInspection.getComments());
                        ma_gi_main.setUserAck(generalInspection.getUserAck());
                        insertID = -1l;

                        // The inspection header must be inserted before its equipment and standard
                        // rows, because the id returned here links each of them through
                        // setMA_GI_id.
                        insertID =Long.parseLong(isLogin ?
                                new DBHelper(loginActivity).insertGeneralInspection(ma_gi_main)+"" :
                                              new DBHelper(context).insertGeneralInspection(ma_gi_main)+"" );

                        ma_gi_main.setId(Integer.parseInt(insertID + ""));

                        List<EquipmentCondition> equipmentConditions = generalInspection.getEquipmentCondition();
                        // Every inspection is expected to have a non-null equipment list; an empty
                        // list simply adds no equipment rows.
                        for (int k = 0; k < equipmentConditions.size(); k++) {

                            EquipmentCondition equipmentCondition = equipmentConditions.get(k);
                            MA_GI_Equipment ma_gi_equipment = new MA_GI_Equipment();
                            ma_gi_equipment.setMA_TCP_ID(ma_tcp.getId());
                            ma_gi_equipment.setMA_TCP_RetailSite_id(tcpRetailSites.getId());
                            ma_gi_equipment.setCostCentreID(tcpRetailSites.getCostCentreID());
                            ma_gi_equipment.setServer_TCP_code(ma_tcp.getServer_tcp_code());

                            ma_gi_equipment.setMA_GI_id(ma_gi_main.getId());
                            //setAttachment
                            ma_gi_equipment.setAtt_server_path(equipmentCondition.getAttachment());
                            ma_gi_equipment.setMainDesc(equipmentCondition.getEquipmentDesc());
                            ma_gi_equipment.setItemChecked(equipmentCondition.getChecked());
                            ma_gi_equipment.setSerialNo(equipmentCondition.getSerialNo());
                            ma_gi_equipment.setRemarks(equipmentCondition.getRemarks());
                            ma_gi_equipment.setFixAssetDesc(equipmentCondition.getFixedAssetDesc());
                            ma_gi_equipment.setOwnership(equipmentCondition.getOwnerShip());
                            ma_gi_equipment.setMainCode(equipmentCondition.getEquipmentCode());
                            ma_gi_equipment.setFixAssetCode(equipmentCondition.getFixedAssetCode());
                            if (isLogin){
                                new DBHelper(loginActivity).insertGeneralInspectionEquipment(ma_gi_equipment);
                            }else {
                                new DBHelper(context).insertGeneralInspectionEquipment(ma_gi_equipment);
                            }
                        }
                        List<Standard> standards = generalInspection.getStandards();
                        // A null standards list skips only the standards; the inspection header
                        // and its equipment rows are already stored at this point.
                        if (standards != null) {
                            for (int k = 0; k < standards.size(); k++) {
                                Standard standard = standards.get(k);
                                MA_GI_Standard ma_gi_standard = new MA_GI_Standard();
                                ma_gi_standard.setMA_TCP_ID(ma_tcp.getId());
                                ma_gi_standard.setMA_TCP_RetailSite_id(tcpRetailSites.getId());
                                ma_gi_standard.setCostCentreID(tcpRetailSites.getCostCentreID());
                                ma_gi_standard.setServer_TCP_code(ma_tcp.getServer_tcp_code());

                                ma_gi_standard.setMA_GI_id(ma_gi_main.getId());
                                ma_gi_standard.setCategoryID(standard.getCategoryCode());
                                //setAttachment
                                ma_gi_standard.setAtt_server_path(standard.getAttachment());
                                ma_gi_standard.setActionPlan(standard.getActionPlanDesc());
                                ma_gi_standard.setCategoryGroup(standard.getCategoryGroup());
                                ma_gi_standard.setActionPlanCode(standard.getActionPlanCode());
                                ma_gi_standard.setConditionCode(standard.getConditionCode());
                                ma_gi_standard.setCondition(standard.getConditionDesc());
                                ma_gi_standard.setParticularCode(standard.getParticularCode());
                                ma_gi_standard.setRemarks(standard.getRemarks());
                                ma_gi_standard.setPoints(standard.getPoints());
                                ma_gi_standard.setCategoryName(standard.getCategoryDesc());
                                ma_gi_standard.setPartName(standard.getParticularDesc());
                                if (isLogin){
                                    new DBHelper(loginActivity).insertGeneralInspectionStandard(ma_gi_standard);
                                }else {
                                    new DBHelper(context).insertGeneralInspectionStandard(ma_gi_standard);
                                }
                            }
                        }
                    }

                }


            }
        }
    }
}
