/*
 * Turns one locally stored retail-site inspection into the JSON body for the server's
 * save-inspections endpoint, then posts it. CreateTCPListPost records the call settings and the
 * site id. PostAPI then builds the request through getTCPListMainitem, wraps it and hands it to
 * sendTCPAPI. getTCPListMainitem reads the site row, its parent TCP header and each inspection
 * section through DBHelper, and copies them field by field into API model objects. The static
 * stcprtsid list holds the ids of posts in progress; both callbacks and the offline branch remove
 * the id again, and a confirmed save marks the site FINALIZED_SYNCED.
 */
package com.t4s.apl.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.API.EquipmentCondition;
import com.t4s.apl.Models.API.GeneralInspection;
import com.t4s.apl.Models.API.InspExecDetail;
import com.t4s.apl.Models.API.InspExecDetail_;
import com.t4s.apl.Models.API.MeterReadingDetail;
import com.t4s.apl.Models.API.SalesDataDetail;
import com.t4s.apl.Models.API.Standard;
import com.t4s.apl.Models.API.StockReconciliation;
import com.t4s.apl.Models.API.TCPDetail;
import com.t4s.apl.Models.API.TCPList;
import com.t4s.apl.Models.API.TankDipsDetail;
import com.t4s.apl.Models.LocalResponseHandler;
import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.Models.MA_GI_Main;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.Models.MA_StockReconciliation;
import com.t4s.apl.Models.MA_TANKDIPS;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.Models.RootObjectLogin;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.managers.GenericNetworkManager;

import java.util.ArrayList;
import java.util.List;

public class TCPListPost {
    /**
     * When true, the offline toast in sendTCPAPI is not shown; the caller sets it on each
     * CreateTCPListPost call.
     */
    boolean isService;
    /**
     * PostAPI reads this field instead of taking a context argument, so it must be set before
     * PostAPI runs.
     */
    Context context;
    boolean isLogin;
    /**
     * Retail-site id of the latest request; both CreateTCPListPost and getTCPListMainitem
     * overwrite it.
     */
    int tcprtsid;
    /**
     * Shared by all instances: holds, as strings, the retail-site ids whose post has started and
     * not yet ended. An id added twice appears twice, and ArrayList.remove(Object) drops only the
     * first match. For example, two posts of site 7 leave one "7" in the list until both have
     * ended.
     */
    public static ArrayList<String> stcprtsid = new ArrayList<>();
    /**
     * The assignment order matters because PostAPI reads the context and isService fields. The id
     * is registered in stcprtsid before the request starts, and sendTCPAPI removes it again when
     * the request ends.
     */
    public void CreateTCPListPost(Context context, int tcpreid, boolean isService) {
        this.isService = isService;
        this.context = context;
       this.tcprtsid = tcpreid;
       stcprtsid.add(""+tcpreid);
        PostAPI(tcpreid);
    }


    /**
     * Builds a TCPList holding exactly one TCPDetail, for the retail site with id tcpreid, from
     * local tables only; no network call is made here. Each section opens its own DBHelper.
     */
    public TCPList getTCPListMainitem(Context context, int tcpreid) {

        this.tcprtsid = tcpreid;
        TCPList tcpList = new TCPList();
        List<TCPDetail> tcpDetailList = new ArrayList<>();
        // Expects a retail-site row for this id. Its getId() keys every section query below, and
        // its MA_TCP_ID selects the parent TCP header.
        MA_TCP_RetailSites rs =new DBHelper(context).getMA_TCPRetailSitsTempFromID(tcpreid);

        // The id is concatenated into a string and parsed, so it reaches getTCP as a long.
        MA_TCP tcp =new DBHelper(context).getTCP(Long.parseLong(""+rs.getMA_TCP_ID()));

        //*** primary values ** /

        tcpList.setAreaInchargeName(tcp.getAreaInchargeDesc());
        // Header fields come from the TCP row; TCPCode takes the server-assigned code stored on
        // it.
        tcpList.setTCPDocType(tcp.getDocID());
        tcpList.setComments(tcp.getApprovedComments());
        tcpList.setApprovingUserID(tcp.getApprovedBy());
        tcpList.setTCPDesc(tcp.getTcpDesc());
        tcpList.setTCPStatus(tcp.getStatus());
        tcpList.setPrevTCPCode(tcp.getLastTcpCode());
        tcpList.setApprovingUserID(tcp.getApprovedBy());
        tcpList.setTCPDocName(tcp.getDocName());
        tcpList.setTCPDate(tcp.getTcpDate());
        tcpList.setPrevTCPDate(tcp.getLastTcpDate());
        tcpList.setTCPCode(tcp.getServer_tcp_code());
        tcpList.setAreaInchargeCode(tcp.getAreaInchargeID());

        /* RS */
        TCPDetail tcpDetail = new TCPDetail();
        // Site-level fields: Location and LocationDesc both take the same location value, and
        // PrevTCPDate takes the last inspection date.
        tcpDetail.setVisitPurpose(rs.getVisitPurpose());
        tcpDetail.setLocationDesc(rs.getLocation());
        tcpDetail.setLocation(rs.getLocation());
        tcpDetail.setCostCentre(rs.getCostCentreID());
        tcpDetail.setVisitDate(rs.getVisitDate());
        tcpDetail.setTravelTime(rs.getTravelTime());
        tcpDetail.setInspectionTime(rs.getInspTime());
        tcpDetail.setDistrictDesc(rs.getDistrict());
        tcpDetail.setLastInspectionDate(rs.getLastinspDate());
        tcpDetail.setTourPlanninng(rs.getTourPlanning());
        tcpDetail.setPrevTCPCode(rs.getLastInspCode());
        tcpDetail.setDistrict(rs.getDistrict());
        tcpDetail.setTourOrder(rs.getTourOrderNo());
        tcpDetail.setCostCentreDesc(rs.getCostCentreDesc());
        tcpDetail.setPrevTCPDate(rs.getLastinspDate());
        tcpDetail.setKms(rs.getKMs());
        tcpDetail.setCoCoSite(rs.getCocoSite());
        tcpDetail.setInspectionDate(rs.getInspectionDate());
        tcpDetail.setRIComments(rs.getComment());



        // Collects the five section lists built below; it is attached to tcpDetail only after all
        // of them exist.
        InspExecDetail inspExecDetail = new InspExecDetail();


        /* SalesData */
        List<MA_SalesData> salesDataList = new DBHelper(context).getSalesDataFromID(rs.getId());
        List<SalesDataDetail> salesDataDetailList = new ArrayList<>();

            // One SalesDataDetail per sales row, so an empty result gives an empty list in the
            // payload. IncludeSale is the selection value as text, and every row takes the site's
            // last inspection date.
            for (int i = 0; i < salesDataList.size(); i++) {
                SalesDataDetail sd = new SalesDataDetail();

                sd.setQty(salesDataList.get(i).getQTY());
                sd.setType(salesDataList.get(i).getType());
                sd.setDocNo(salesDataList.get(i).getDocNo());
                sd.setProductCode(salesDataList.get(i).getProductCode());
                sd.setIncludeSale(salesDataList.get(i).getSelection() + "");
                sd.setProductDesc(salesDataList.get(i).getProduct());
                sd.setDocDate(salesDataList.get(i).getDocDate());
                sd.setTCPCode(salesDataList.get(i).getServer_TCP_code());
                sd.setLastInspDate(rs.getLastinspDate());
                sd.setTankLorryNo(salesDataList.get(i).getTankLorryNo());


                salesDataDetailList.add(sd);
            }

        /* StockRec */

        List<MA_StockReconciliation> stockReconciliationList = new DBHelper(context).getStockRecData(rs.getId());
        List<com.t4s.apl.Models.API.StockReconciliation> stockReconciliations = new ArrayList<>();
            // Fields map one to one, except Status, which takes the reconciliation status.
            for (int i=0;i<stockReconciliationList.size();i++){
                com.t4s.apl.Models.API.StockReconciliation stockReconciliation =new StockReconciliation();

                stockReconciliation.setProductCode(stockReconciliationList.get(i).getProductCode());
                stockReconciliation.setProductDesc(stockReconciliationList.get(i).getProductDesc());
                stockReconciliation.setOpeningStock(stockReconciliationList.get(i).getOpeningStock());
                stockReconciliation.setStockReceipt(stockReconciliationList.get(i).getStockRecept());
                stockReconciliation.setSale(stockReconciliationList.get(i).getSale());
                stockReconciliation.setBalanceStock(stockReconciliationList.get(i).getBalanceStock());
                stockReconciliation.setDipStock(stockReconciliationList.get(i).getDipStock());
                stockReconciliation.setGainLoss(stockReconciliationList.get(i).getGainLoss());
                stockReconciliation.setStatus(stockReconciliationList.get(i).getReconciliationStatus());

                stockReconciliations.add(stockReconciliation);


            }

        /* tankdip */
        List<MA_TANKDIPS> tankDipsList =new DBHelper(context).getTankDipListFromID(rs.getId());
        List<TankDipsDetail> tankDipsDetailList = new ArrayList<>();
            // Each dip carries both its litre and millimetre reading, plus the latitude and
            // longitude stored with it.
            for (int i=0;i<tankDipsList.size();i++){

                TankDipsDetail tankDipsDetail =new TankDipsDetail();

                tankDipsDetail.setTankDesc(tankDipsList.get(i).getTank_desc());
                tankDipsDetail.setProductCode(tankDipsList.get(i).getProduct_code());
                tankDipsDetail.setDipStockLtr(tankDipsList.get(i).getDip_Stock_L());
                tankDipsDetail.setProductDesc(tankDipsList.get(i).getProduct_desc());
                tankDipsDetail.setDipStockMm(tankDipsList.get(i).getDip_Stock_M());
                tankDipsDetail.setTankCode(tankDipsList.get(i).getTank_code());
                tankDipsDetail.setS_long(tankDipsList.get(i).getS_long());
                tankDipsDetail.setS_lat(tankDipsList.get(i).getS_lat());

                tankDipsDetailList.add(tankDipsDetail);
            }

        /* meterreding */

        List<MA_Meterreading> meterreadingList = new DBHelper(context).getMA_MeterreadingListFromID(rs.getId());
        List<MeterReadingDetail> meterReadingDetailList = new ArrayList<>();
            // The effective-date range comes from the row's from and to dates; opening, closing
            // and sale readings are copied as stored.
            for (int i=0;i<meterreadingList.size();i++){

                MeterReadingDetail meterReadingDetail = new MeterReadingDetail();

                meterReadingDetail.setStatus(meterreadingList.get(i).getStatus());
                meterReadingDetail.setEffectiveDateFrom(meterreadingList.get(i).getFrom_date());
                meterReadingDetail.setNozzleMtrDesc(meterreadingList.get(i).getNozzel_Meter_desc());
                meterReadingDetail.setClosingReading(meterreadingList.get(i).getClosing());
                meterReadingDetail.setTankDesc(meterreadingList.get(i).getTank_desc());
                meterReadingDetail.setProductCode(meterreadingList.get(i).getProduct_code());
                meterReadingDetail.setProductDesc(meterreadingList.get(i).getProduct_desc());
                meterReadingDetail.setOpeningReading(meterreadingList.get(i).getOpening());
                meterReadingDetail.setTankCode(meterreadingList.get(i).getTank_code());
                meterReadingDetail.setSale(meterreadingList.get(i).getSale());
                meterReadingDetail.setEffectiveDateTo(meterreadingList.get(i).getTo_date());
                meterReadingDetail.setNozzleMtrCode(meterreadingList.get(i).getNozzel_Meter_code());
                meterReadingDetail.setS_long(meterreadingList.get(i).getS_long());
                meterReadingDetail.setS_lat(meterreadingList.get(i).getS_lat());

                meterReadingDetailList.add(meterReadingDetail);
            }

        // No setter is called on this object, so it is attached empty below.
        InspExecDetail_ inspExecDetail_ =new InspExecDetail_();

        /* GI_MAIN */
        List<MA_GI_Main> mainList =new DBHelper(context).getMA_GI_Main(rs.getId());
        List<GeneralInspection> generalInspectionList = new ArrayList<>();
            // Each general-inspection row becomes one GeneralInspection with its own equipment and
            // standards lists. Those lists are queried by this row's id, not by the site id.
            for (int i=0;i<mainList.size();i++){

                    GeneralInspection generalInspection =new GeneralInspection();

                generalInspection.setUserAck(mainList.get(i).getUserAck());
                // The signature attachment is the server-side path of the user acknowledgement.
                generalInspection.setSignatureAttachment(mainList.get(i).getUA_server_path());
                generalInspection.setComments(mainList.get(i).getComments());
                generalInspection.setS_long(mainList.get(i).getS_long());
                generalInspection.setS_lat(mainList.get(i).getS_lat());

                    /* EQ */
                    List<MA_GI_Equipment> equipmentList = new DBHelper(context).getMA_GI_EquipmentListFromID(mainList.get(i).getId());
                    List<EquipmentCondition> equipmentConditionList = new ArrayList<>();
                        for(int j=0;j<equipmentList.size();j++){
                            EquipmentCondition equipmentCondition =new EquipmentCondition();
                            // Attachments use the server-side path of each file.
                            equipmentCondition.setAttachment(equipmentList.get(j).getAtt_server_path());
                            equipmentCondition.setEquipmentDesc(equipmentList.get(j).getMainDesc());
                            equipmentCondition.setChecked(equipmentList.get(j).getItemChecked());
                            equipmentCondition.setSerialNo(equipmentList.get(j).getSerialNo());
                            equipmentCondition.setRemarks(equipmentList.get(j).getRemarks());
                            equipmentCondition.setFixedAssetDesc(equipmentList.get(j).getFixAssetDesc());
                            equipmentCondition.setOwnerShip(equipmentList.get(j).getOwnership());
                            equipmentCondition.setEquipmentCode(equipmentList.get(j).getMainCode());
                            equipmentCondition.setFixedAssetCode(equipmentList.get(j).getFixAssetCode());
                            equipmentConditionList.add(equipmentCondition);

                        }

                    /* STANDARD */

                    List<MA_GI_Standard> standardList =new DBHelper(context).getMA_GI_StandardListFromID(mainList.get(i).getId());
                    List<Standard> standardslist =new ArrayList<>();
                        for (int k=0;k<standardList.size();k++){
                            Standard standard =new Standard();
                            // Concatenating with "" turns each value into text, so a null value
                            // becomes the string "null".
                            standard.setCategoryCode(standardList.get(k).getCategoryID()+"");
                            standard.setAttachment(standardList.get(k).getAtt_server_path()+"");
                            standard.setActionPlanDesc(standardList.get(k).getActionPlan()+"");
                            standard.setCategoryGroup(standardList.get(k).getCategoryGroup()+"");
                            standard.setActionPlanCode(standardList.get(k).getActionPlanCode()+"");
                            standard.setConditionCode(standardList.get(k).getConditionCode()+"");
                            standard.setConditionDesc(standardList.get(k).getCondition()+"");
                            standard.setParticularCode(standardList.get(k).getParticularCode()+"");
                            standard.setRemarks(standardList.get(k).getRemarks()+"");
                            standard.setPoints(standardList.get(k).getPoints()+"");
                            standard.setCategoryDesc(standardList.get(k).getCategoryName()+"");
                            standard.setParticularDesc(standardList.get(k).getPartName()+"");

                            // Only these four codes are reset to an empty string when the stored
                            // value is null. For example, a null category id first becomes "null"
                            // above and then "" here.
                            if(standardList.get(k).getCategoryID()==null){
                                standard.setCategoryCode("");
                            }
                            if(standardList.get(k).getActionPlanCode()==null){
                                standard.setActionPlanCode("");
                            }
                            if(standardList.get(k).getCategoryGroup()==null){
                                standard.setCategoryGroup("");
                            }
                            if(standardList.get(k).getConditionCode()==null){
                                standard.setConditionCode("");
                            }

                            standardslist.add(standard);

                        }


                    // Both child lists are attached even when empty, so each inspection always
                    // sends the two arrays.
                    generalInspection.setStandards(standardslist);

                    generalInspection.setEquipmentCondition(equipmentConditionList);
                    generalInspectionList.add(generalInspection);
                }



        // Nesting of the payload: TCPList > TCPDetail list > InspExecDetail > the section lists.
        inspExecDetail.setGeneralInspection(generalInspectionList);
        inspExecDetail.setInspExecDetail(inspExecDetail_);
        inspExecDetail.setMeterReadingDetail(meterReadingDetailList);
        inspExecDetail.setTankDipsDetail(tankDipsDetailList);
        inspExecDetail.setSalesDataDetail(salesDataDetailList);
        inspExecDetail.setStockReconcDetail(stockReconciliations);
        tcpDetail.setInspExecDetail(inspExecDetail);
        tcpDetailList.add(tcpDetail);
        tcpList.setTCPDetail(tcpDetailList);





        return tcpList;

    }

    /**
     * Serialises the built TCPList with Gson and wraps it by hand as the only element of a "TCP
     * List" array. For a serialised object {"TCPCode":"X"}, the body becomes {"TCP List":
     * [{"TCPCode":"X"}]}, preceded by a newline.
     */
    public void PostAPI(int tcpreid){
        TCPList tcpList = getTCPListMainitem(context,tcpreid);
        String  gson = new Gson().toJson(tcpList);

        String json_data="\n"+"{\n" +
                "    \"TCP List\": ["+gson+"]\n"+
                "}";

        Log.d("Create TCP:",""+gson);
        Log.d("POST TCP",""+json_data);



        sendTCPAPI(context,json_data,tcpreid);

    }

    /**
     * Sends only when a connection is reported. The callbacks use the tcprtsid parameter, not the
     * field, so they release the id of this request even if the field changes later.
     */
    private void sendTCPAPI(final Context context, final String json_data,final int tcprtsid) {
        String url = URLConstants.BASE_URL;
        if(ConnectionUtils.isInternetConnectionAvailable(context,false)){

            GenericCallback mCallback = new GenericCallback() {
                @Override
                public void onSuccessResult(LocalResponseHandler response) {

                    // A null response is reported as the server being down.
                    if(response!=null) {
                        if (response.getStatus() == APIStatus.SUCCESS) {
                            Gson gson = new Gson();
                            // The reply body is parsed as RootObjectLogin only to read its status
                            // flag and error message.
                            RootObjectLogin tcplist = gson.fromJson(response.getResponse(), RootObjectLogin.class);
                            if (tcplist.getStatus() && tcplist.getStatus()) {
                                CommonUtilities.toastLong(context, "INSPECTION SENT TO SERVER");
                                // Only a reply with a true status marks the site as synced in the
                                // database.
                                new DBHelper(context).SetsStatusTCPRetailSite(tcprtsid, TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED);
                            } else {
                                CommonUtilities.toastLong(context, tcplist.getError_msg() + " INSPECTION NOT SENT");
                            }
                        } else if (response.getStatus() == APIStatus.ERROR) {
                            CommonUtilities.toastLong(context, ""+response.getLocalMessage());
                        }
                    }
                    else {
                        CommonUtilities.toastLong(context, "Server is down");

                    }
                    // Runs after every branch of the success callback, so the id leaves the
                    // in-flight list whatever the reply said.
                    stcprtsid.remove(""+tcprtsid);
                }


                @Override
                public void onFailResult(LocalResponseHandler response) {
                    // The failure path also releases the id before reporting the error text or a
                    // down server.
                    stcprtsid.remove(""+tcprtsid);

                    if(response!=null) {
                        CommonUtilities.toastLong(context, response.getResponse());
                    }
                    else {
                        CommonUtilities.toastLong(context, "Server is down");

                    }

                }
            };

            // The user id travels in the query string; the inspection JSON is sent as the raw
            // body.
            String StrAfterTCP ="InspExecution/SaveInspections/json?UserID="+ AppConstrants.USER_ID;

            GenericNetworkManager.getInstance(context)
                    .makeGenericPostRawRequest(url + StrAfterTCP, "", json_data, mCallback,
                            context, RequestType.SAVEINSPECTION);
        }else {
           // With no connection, the id is released at once, since no callback will run for it.
           stcprtsid.remove(""+tcprtsid);
            // Background runs skip the toast; for foreground runs, any exception raised while
            // showing it is only logged.
            if(!isService){
                try {
                    CommonUtilities.toastLong(context,"INTERNET NOT AVAILABLE \nAutomatic Sync will be performed later");
                }catch (Exception e){
                    Log.d("AddTCPAPI","Exception:"+e.getMessage().toString());

                }

            }

        }

    }

}
