/*
 * Holds one retail site entry as plain strings: identity and place (id, name, city, address,
 * district), visit planning (tourOrder, visitDate, travilingTime, inspectionMIN, visitPurpose,
 * lastInspectionDate, tourPlanning) and kms. It has no serialization annotations and no logic. The
 * fields are package-private, so other classes in this package can read and write them without
 * going through the accessors.
 */
package com.t4s.apl.Models;

public class Site {
  /**
   * There is no constructor taking values, so every field is null until it is set.
   */
  String id;
  String name;
  /**
   * date and visitDate are separate fields with no link between them; setting one leaves the other
   * unchanged.
   */
  String date;
  String city;
  String address;
  /**
   * Here retailSites is a single String, whereas DocType holds RetailSite objects in a list, and
   * nothing converts between the two.
   */
  String retailSites;
  String kms;

  public String getTourOrder() {
    return tourOrder;
  }

  public void setTourOrder(String tourOrder) {
    this.tourOrder = tourOrder;
  }

  String tourOrder;


  public String getRetailSites() {
    return retailSites;
  }

  public void setRetailSites(String retailSites) {
    this.retailSites = retailSites;
  }

  public String getDistrict() {
    return district;
  }

  public void setDistrict(String district) {
    this.district = district;
  }

  String district;


  public String getVisitDate() {
    return visitDate;
  }

  public void setVisitDate(String visitDate) {
    this.visitDate = visitDate;
  }

  public String getTravilingTime() {
    return travilingTime;
  }

  public void setTravilingTime(String travilingTime) {
    this.travilingTime = travilingTime;
  }

  public String getInspectionMIN() {
    return inspectionMIN;
  }

  public void setInspectionMIN(String inspectionMIN) {
    this.inspectionMIN = inspectionMIN;
  }

  public String getKms() {
    return kms;
  }

  public void setKms(String kms) {
    this.kms = kms;
  }

  String visitDate;
  String travilingTime;
  String inspectionMIN;

  public String getVisitPurpose() {
    return visitPurpose;
  }

  public void setVisitPurpose(String visitPurpose) {
    this.visitPurpose = visitPurpose;
  }

  String visitPurpose;

  public String getLastInspectionDate() {
    return lastInspectionDate;
  }

  public void setLastInspectionDate(String lastInspectionDate) {
    this.lastInspectionDate = lastInspectionDate;
  }

  String lastInspectionDate;

  public String getTourPlanning() {
    return tourPlanning;
  }

  public void setTourPlanning(String tourPlanning) {
    this.tourPlanning = tourPlanning;
  }

  String tourPlanning;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }


}
