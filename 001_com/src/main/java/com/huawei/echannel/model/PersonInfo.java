/*
 * Holds one person's record as plain String properties: contact numbers, names in several forms,
 * job and business titles in Cn and En pairs, work locations, validity dates, and organisation
 * levels l0 through l6 plus an upper level, each with a name, an organization id and a dept code.
 * Each field is written and read only through its own setter and getter, with no validation,
 * conversion or link between fields. A caller that fills one level's name must therefore fill its
 * id and code with separate calls. The class is Serializable with a fixed serialVersionUID and no
 * custom serialization code.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument constructor is the only one and every
 * field starts as null; callers must treat any getter's result as possibly null. It declares no
 * readObject or writeObject, so default Java serialization writes every non-static field, and the
 * order in which fields are declared does not change the serialized form.
 */
public class PersonInfo implements Serializable {

    /**
     * 个人信息
     */
    private static final long serialVersionUID = 4893240302983165518L;

    /**
     * Number fields like this one are kept as raw text, so leading zeros, plus signs and
     * separators survive unchanged, and nothing here checks their format.
     */
    private String person_Mobile_Code;// 手机

    private String person_Travel_Code;// 差旅费号码

    /**
     * This field is named in camelCase rather than with underscores, and its accessors
     * getW3Account and setW3Account follow that naming, so code that maps properties by name must
     * use w3Account exactly.
     */
    private String w3Account;

    /**
     * Held as a String, not a boolean, so any text is accepted and a caller testing it must decide
     * itself how null or unexpected values count.
     */
    private String is_rd_employee_coa;

    /**
     * Each of the levels l0 to l6 has three fields, a name, an organization id and a dept code,
     * declared in scattered order through the class. This one pairs with l5_Name and
     * l5_Organization_Id, and nothing keeps the three consistent.
     */
    private String l5_Dept_Code;

    private String person_Fax_Code;// 传真

    /**
     * This and the other date fields (date_From, date_To, start_Date, last_Update_Date) are
     * unparsed Strings, so no start-before-end rule is enforced and the format is whatever the
     * setter received.
     */
    private String effective_Start_Date;// 开始时间

    private String business_Title_Cn;// 中文职务

    private String l2_Name;// 二级部门

    /**
     * Kept as text and never parsed here, so a caller that needs a number must parse it and handle
     * null or non-numeric input itself.
     */
    private String person_Difference_Time;

    /**
     * short_Name, payroll_Name, full_Name, first_Name, last_Name, name, english_Name and the notes
     * name fields are all stored separately. full_Name is not built from first_Name and last_Name,
     * so updating one leaves the others unchanged.
     */
    private String short_Name;

    private String payroll_Name;

    private String effective_End_Date;// 结束时间

    /**
     * Business type, subtype, domain and title each come as an En and a Cn field, and neither
     * falls back to the other, so a null En value stays null even when the Cn value is set.
     */
    private String business_Type_En;

    private String group_Name;

    /**
     * Its matching name and dept code are the separate fields l0_Name and l0_Dept_Code declared
     * further down, each set by its own call.
     */
    private String l0_Organization_Id;

    private String business_Subtype_En;

    /**
     * location_first_area, location_second_area, location_country, person_Location, region_Code
     * and the contract location fields are independent strings, and no relation between them is
     * checked.
     */
    private String location_second_area;

    private String person_Notesid;// notes的邮箱

    private String upper_Name;// 上级部门名称

    /**
     * organization_manager and org_manager_number are separate fields, so a caller changing one
     * must update the other itself if they are to agree.
     */
    private String organization_manager;

    private String person_Id;// 工号

    private String person_Room;// 办公地点

    private String person_Viop;// 办公电话

    private String l3_Organization_Id;// 三级部门

    private String full_Name;

    private String l4_Name;

    private String l6_Name;

    /**
     * The fields starting with upper_ form another name, id and code triple outside the l0 to l6
     * set, and dept_Code and organization_Id form a further code and id pair.
     */
    private String dept_Code;

    /**
     * Stored as text, not a number, so comparing two levels as strings puts "10" before "2"; a
     * caller that sorts or compares levels must parse them first.
     */
    private String dept_Level;

    private String group_Code;

    private String business_Domain_En;

    private String l2_Dept_Code;

    private String l1_Name;// 一级部门

    private String last_Update_Date;

    private String l2_Organization_Id;

    private String l5_Name;

    private String contract_Location_Name;

    /**
     * system_Person_Type and system_Person_Type2 are two separate slots, and neither accessor
     * reads or writes the other.
     */
    private String system_Person_Type;

    private String date_To;

    private String person_Name_Index;

    private String language;

    /**
     * attribute11 and attribute14 are the only numbered attribute fields declared, and they are
     * plain strings with no rule attached here.
     */
    private String attribute11;

    private String region_Code;

    /**
     * cost_Allocation_Keyflex_Id, coa_Combination, employee_coa and is_rd_employee_coa are stored
     * independently, and none is derived from the others.
     */
    private String cost_Allocation_Keyflex_Id;

    private String attribute14;

    private String l5_Organization_Id;// 五级部门

    private String sex;

    private String person_Phone_Code;// 电话号码

    /**
     * errorInfo sits beside the data fields, so one instance can hold data and an error text at
     * once. There is no flag saying which applies, so callers must check errorInfo themselves.
     */
    private String errorInfo;

    private String l0_Name;// 零级部门

    private String l3_Dept_Code;

    private String person_Internal_Code;

    private String person_notes_eng_name;

    private String person_Notes_Cn;

    private String business_Type_Cn;

    private String business_Title_En;

    private String business_Subtype_Cn;

    private String date_From;

    private String l6_Organization_Id;

    private String person_Location;// 工作地点

    private String name;

    private String person_Mail;// 邮箱

    private String l1_Organization_Id;

    private String upper_Organization_Id;

    private String coa_Combination;

    private String english_Name;// 英文名

    private String l4_Organization_Id;// 四级部门

    private String employee_Number;

    private String l0_Dept_Code;

    private String organization_Id;

    private String upper_Dept_Code;

    private String location_country;

    private String l4_Dept_Code;

    private String business_Domain_Cn;

    private String contract_Location_Code;

    private String employee_coa;

    private String start_Date;

    private String system_Person_Type2;

    private String l1_Dept_Code;

    private String org_manager_number;

    private String person_Other;

    private String location_first_area;

    private String last_Name;

    private String first_Name;

    private String l6_Dept_Code;

    private String person_Zip_Code;

    private String l3_Name;// 三级部门名称

    /**
     * Every getter here returns the stored reference unchanged and every setter stores its
     * argument without checks, so null, empty and repeated values all pass through, and a later
     * setter call simply overwrites the earlier value.
     */
    public String getPerson_Mobile_Code() {
        return person_Mobile_Code;
    }

    public void setPerson_Mobile_Code(String person_Mobile_Code) {
        this.person_Mobile_Code = person_Mobile_Code;
    }

    public String getPerson_Travel_Code() {
        return person_Travel_Code;
    }

    public void setPerson_Travel_Code(String person_Travel_Code) {
        this.person_Travel_Code = person_Travel_Code;
    }


    /**
     * A JavaBeans-style tool exposes this getter as the property w3Account. Underscore getters
     * such as getPerson_Mobile_Code are exposed as names like person_Mobile_Code, so renaming a
     * field's accessor changes the property name such tools see.
     */
    public String getW3Account() {
        return w3Account;
    }

    public void setW3Account(String w3Account) {
        this.w3Account = w3Account;
    }

    public String getIs_rd_employee_coa() {
        return is_rd_employee_coa;
    }

    public void setIs_rd_employee_coa(String is_rd_employee_coa) {
        this.is_rd_employee_coa = is_rd_employee_coa;
    }

    public String getL5_Dept_Code() {
        return l5_Dept_Code;
    }

    public void setL5_Dept_Code(String l5_Dept_Code) {
        this.l5_Dept_Code = l5_Dept_Code;
    }

    public String getPerson_Fax_Code() {
        return person_Fax_Code;
    }

    public void setPerson_Fax_Code(String person_Fax_Code) {
        this.person_Fax_Code = person_Fax_Code;
    }

    public String getEffective_Start_Date() {
        return effective_Start_Date;
    }

    public void setEffective_Start_Date(String effective_Start_Date) {
        this.effective_Start_Date = effective_Start_Date;
    }

    public String getBusiness_Title_Cn() {
        return business_Title_Cn;
    }

    public void setBusiness_Title_Cn(String business_Title_Cn) {
        this.business_Title_Cn = business_Title_Cn;
    }

    public String getL2_Name() {
        return l2_Name;
    }

    public void setL2_Name(String l2_Name) {
        this.l2_Name = l2_Name;
    }

    public String getPerson_Difference_Time() {
        return person_Difference_Time;
    }

    public void setPerson_Difference_Time(String person_Difference_Time) {
        this.person_Difference_Time = person_Difference_Time;
    }

    public String getShort_Name() {
        return short_Name;
    }

    public void setShort_Name(String short_Name) {
        this.short_Name = short_Name;
    }

    public String getPayroll_Name() {
        return payroll_Name;
    }

    public void setPayroll_Name(String payroll_Name) {
        this.payroll_Name = payroll_Name;
    }

    public String getEffective_End_Date() {
        return effective_End_Date;
    }

    public void setEffective_End_Date(String effective_End_Date) {
        this.effective_End_Date = effective_End_Date;
    }

    public String getBusiness_Type_En() {
        return business_Type_En;
    }

    public void setBusiness_Type_En(String business_Type_En) {
        this.business_Type_En = business_Type_En;
    }

    public String getGroup_Name() {
        return group_Name;
    }

    public void setGroup_Name(String group_Name) {
        this.group_Name = group_Name;
    }

    public String getL0_Organization_Id() {
        return l0_Organization_Id;
    }

    public void setL0_Organization_Id(String l0_Organization_Id) {
        this.l0_Organization_Id = l0_Organization_Id;
    }

    public String getBusiness_Subtype_En() {
        return business_Subtype_En;
    }

    public void setBusiness_Subtype_En(String business_Subtype_En) {
        this.business_Subtype_En = business_Subtype_En;
    }

    public String getLocation_second_area() {
        return location_second_area;
    }

    public void setLocation_second_area(String location_second_area) {
        this.location_second_area = location_second_area;
    }

    public String getPerson_Notesid() {
        return person_Notesid;
    }

    public void setPerson_Notesid(String person_Notesid) {
        this.person_Notesid = person_Notesid;
    }

    public String getUpper_Name() {
        return upper_Name;
    }

    public void setUpper_Name(String upper_Name) {
        this.upper_Name = upper_Name;
    }

    public String getOrganization_manager() {
        return organization_manager;
    }

    public void setOrganization_manager(String organization_manager) {
        this.organization_manager = organization_manager;
    }

    public String getPerson_Id() {
        return person_Id;
    }

    public void setPerson_Id(String person_Id) {
        this.person_Id = person_Id;
    }

    public String getPerson_Room() {
        return person_Room;
    }

    public void setPerson_Room(String person_Room) {
        this.person_Room = person_Room;
    }

    public String getPerson_Viop() {
        return person_Viop;
    }

    public void setPerson_Viop(String person_Viop) {
        this.person_Viop = person_Viop;
    }

    public String getL3_Organization_Id() {
        return l3_Organization_Id;
    }

    public void setL3_Organization_Id(String l3_Organization_Id) {
        this.l3_Organization_Id = l3_Organization_Id;
    }

    public String getFull_Name() {
        return full_Name;
    }

    public void setFull_Name(String full_Name) {
        this.full_Name = full_Name;
    }

    public String getL4_Name() {
        return l4_Name;
    }

    public void setL4_Name(String l4_Name) {
        this.l4_Name = l4_Name;
    }

    public String getL6_Name() {
        return l6_Name;
    }

    public void setL6_Name(String l6_Name) {
        this.l6_Name = l6_Name;
    }

    public String getDept_Code() {
        return dept_Code;
    }

    public void setDept_Code(String dept_Code) {
        this.dept_Code = dept_Code;
    }

    /**
     * Returns the raw text, so "2" and "02" are different values here even if a caller would read
     * them as the same level.
     */
    public String getDept_Level() {
        return dept_Level;
    }

    public void setDept_Level(String dept_Level) {
        this.dept_Level = dept_Level;
    }

    public String getGroup_Code() {
        return group_Code;
    }

    public void setGroup_Code(String group_Code) {
        this.group_Code = group_Code;
    }

    public String getBusiness_Domain_En() {
        return business_Domain_En;
    }

    public void setBusiness_Domain_En(String business_Domain_En) {
        this.business_Domain_En = business_Domain_En;
    }

    public String getL2_Dept_Code() {
        return l2_Dept_Code;
    }

    public void setL2_Dept_Code(String l2_Dept_Code) {
        this.l2_Dept_Code = l2_Dept_Code;
    }

    public String getL1_Name() {
        return l1_Name;
    }

    public void setL1_Name(String l1_Name) {
        this.l1_Name = l1_Name;
    }

    public String getLast_Update_Date() {
        return last_Update_Date;
    }

    public void setLast_Update_Date(String last_Update_Date) {
        this.last_Update_Date = last_Update_Date;
    }

    public String getL2_Organization_Id() {
        return l2_Organization_Id;
    }

    public void setL2_Organization_Id(String l2_Organization_Id) {
        this.l2_Organization_Id = l2_Organization_Id;
    }

    public String getL5_Name() {
        return l5_Name;
    }

    public void setL5_Name(String l5_Name) {
        this.l5_Name = l5_Name;
    }

    public String getContract_Location_Name() {
        return contract_Location_Name;
    }

    public void setContract_Location_Name(String contract_Location_Name) {
        this.contract_Location_Name = contract_Location_Name;
    }

    public String getSystem_Person_Type() {
        return system_Person_Type;
    }

    public void setSystem_Person_Type(String system_Person_Type) {
        this.system_Person_Type = system_Person_Type;
    }

    /**
     * No check ties this value to date_From; an end before the start, or an empty string, is
     * returned as stored.
     */
    public String getDate_To() {
        return date_To;
    }

    public void setDate_To(String date_To) {
        this.date_To = date_To;
    }

    public String getPerson_Name_Index() {
        return person_Name_Index;
    }

    public void setPerson_Name_Index(String person_Name_Index) {
        this.person_Name_Index = person_Name_Index;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAttribute11() {
        return attribute11;
    }

    public void setAttribute11(String attribute11) {
        this.attribute11 = attribute11;
    }

    public String getRegion_Code() {
        return region_Code;
    }

    public void setRegion_Code(String region_Code) {
        this.region_Code = region_Code;
    }

    public String getCost_Allocation_Keyflex_Id() {
        return cost_Allocation_Keyflex_Id;
    }

    public void setCost_Allocation_Keyflex_Id(String cost_Allocation_Keyflex_Id) {
        this.cost_Allocation_Keyflex_Id = cost_Allocation_Keyflex_Id;
    }

    public String getAttribute14() {
        return attribute14;
    }

    public void setAttribute14(String attribute14) {
        this.attribute14 = attribute14;
    }

    public String getL5_Organization_Id() {
        return l5_Organization_Id;
    }

    public void setL5_Organization_Id(String l5_Organization_Id) {
        this.l5_Organization_Id = l5_Organization_Id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPerson_Phone_Code() {
        return person_Phone_Code;
    }

    public void setPerson_Phone_Code(String person_Phone_Code) {
        this.person_Phone_Code = person_Phone_Code;
    }

    /**
     * A null result means only that setErrorInfo was never called or was given null, not that the
     * other fields were filled.
     */
    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getL0_Name() {
        return l0_Name;
    }

    public void setL0_Name(String l0_Name) {
        this.l0_Name = l0_Name;
    }

    public String getL3_Dept_Code() {
        return l3_Dept_Code;
    }

    public void setL3_Dept_Code(String l3_Dept_Code) {
        this.l3_Dept_Code = l3_Dept_Code;
    }

    public String getPerson_Internal_Code() {
        return person_Internal_Code;
    }

    public void setPerson_Internal_Code(String person_Internal_Code) {
        this.person_Internal_Code = person_Internal_Code;
    }

    public String getPerson_notes_eng_name() {
        return person_notes_eng_name;
    }

    public void setPerson_notes_eng_name(String person_notes_eng_name) {
        this.person_notes_eng_name = person_notes_eng_name;
    }

    public String getPerson_Notes_Cn() {
        return person_Notes_Cn;
    }

    public void setPerson_Notes_Cn(String person_Notes_Cn) {
        this.person_Notes_Cn = person_Notes_Cn;
    }

    public String getBusiness_Type_Cn() {
        return business_Type_Cn;
    }

    public void setBusiness_Type_Cn(String business_Type_Cn) {
        this.business_Type_Cn = business_Type_Cn;
    }

    public String getBusiness_Title_En() {
        return business_Title_En;
    }

    public void setBusiness_Title_En(String business_Title_En) {
        this.business_Title_En = business_Title_En;
    }

    public String getBusiness_Subtype_Cn() {
        return business_Subtype_Cn;
    }

    public void setBusiness_Subtype_Cn(String business_Subtype_Cn) {
        this.business_Subtype_Cn = business_Subtype_Cn;
    }

    public String getDate_From() {
        return date_From;
    }

    public void setDate_From(String date_From) {
        this.date_From = date_From;
    }

    public String getL6_Organization_Id() {
        return l6_Organization_Id;
    }

    public void setL6_Organization_Id(String l6_Organization_Id) {
        this.l6_Organization_Id = l6_Organization_Id;
    }

    public String getPerson_Location() {
        return person_Location;
    }

    public void setPerson_Location(String person_Location) {
        this.person_Location = person_Location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPerson_Mail() {
        return person_Mail;
    }

    public void setPerson_Mail(String person_Mail) {
        this.person_Mail = person_Mail;
    }

    public String getL1_Organization_Id() {
        return l1_Organization_Id;
    }

    public void setL1_Organization_Id(String l1_Organization_Id) {
        this.l1_Organization_Id = l1_Organization_Id;
    }

    public String getUpper_Organization_Id() {
        return upper_Organization_Id;
    }

    public void setUpper_Organization_Id(String upper_Organization_Id) {
        this.upper_Organization_Id = upper_Organization_Id;
    }

    public String getCoa_Combination() {
        return coa_Combination;
    }

    public void setCoa_Combination(String coa_Combination) {
        this.coa_Combination = coa_Combination;
    }

    public String getEnglish_Name() {
        return english_Name;
    }

    public void setEnglish_Name(String english_Name) {
        this.english_Name = english_Name;
    }

    public String getL4_Organization_Id() {
        return l4_Organization_Id;
    }

    public void setL4_Organization_Id(String l4_Organization_Id) {
        this.l4_Organization_Id = l4_Organization_Id;
    }

    /**
     * employee_Number and person_Id are separate fields; reading one never falls back to the other
     * when it is null.
     */
    public String getEmployee_Number() {
        return employee_Number;
    }

    public void setEmployee_Number(String employee_Number) {
        this.employee_Number = employee_Number;
    }

    public String getL0_Dept_Code() {
        return l0_Dept_Code;
    }

    public void setL0_Dept_Code(String l0_Dept_Code) {
        this.l0_Dept_Code = l0_Dept_Code;
    }

    public String getOrganization_Id() {
        return organization_Id;
    }

    public void setOrganization_Id(String organization_Id) {
        this.organization_Id = organization_Id;
    }

    public String getUpper_Dept_Code() {
        return upper_Dept_Code;
    }

    public void setUpper_Dept_Code(String upper_Dept_Code) {
        this.upper_Dept_Code = upper_Dept_Code;
    }

    public String getLocation_country() {
        return location_country;
    }

    public void setLocation_country(String location_country) {
        this.location_country = location_country;
    }

    public String getL4_Dept_Code() {
        return l4_Dept_Code;
    }

    public void setL4_Dept_Code(String l4_Dept_Code) {
        this.l4_Dept_Code = l4_Dept_Code;
    }

    public String getBusiness_Domain_Cn() {
        return business_Domain_Cn;
    }

    public void setBusiness_Domain_Cn(String business_Domain_Cn) {
        this.business_Domain_Cn = business_Domain_Cn;
    }

    public String getContract_Location_Code() {
        return contract_Location_Code;
    }

    public void setContract_Location_Code(String contract_Location_Code) {
        this.contract_Location_Code = contract_Location_Code;
    }

    public String getEmployee_coa() {
        return employee_coa;
    }

    public void setEmployee_coa(String employee_coa) {
        this.employee_coa = employee_coa;
    }

    public String getStart_Date() {
        return start_Date;
    }

    public void setStart_Date(String start_Date) {
        this.start_Date = start_Date;
    }

    public String getSystem_Person_Type2() {
        return system_Person_Type2;
    }

    public void setSystem_Person_Type2(String system_Person_Type2) {
        this.system_Person_Type2 = system_Person_Type2;
    }

    public String getL1_Dept_Code() {
        return l1_Dept_Code;
    }

    public void setL1_Dept_Code(String l1_Dept_Code) {
        this.l1_Dept_Code = l1_Dept_Code;
    }

    public String getOrg_manager_number() {
        return org_manager_number;
    }

    public void setOrg_manager_number(String org_manager_number) {
        this.org_manager_number = org_manager_number;
    }

    public String getPerson_Other() {
        return person_Other;
    }

    public void setPerson_Other(String person_Other) {
        this.person_Other = person_Other;
    }

    public String getLocation_first_area() {
        return location_first_area;
    }

    public void setLocation_first_area(String location_first_area) {
        this.location_first_area = location_first_area;
    }

    public String getLast_Name() {
        return last_Name;
    }

    public void setLast_Name(String last_Name) {
        this.last_Name = last_Name;
    }

    public String getFirst_Name() {
        return first_Name;
    }

    public void setFirst_Name(String first_Name) {
        this.first_Name = first_Name;
    }

    public String getL6_Dept_Code() {
        return l6_Dept_Code;
    }

    public void setL6_Dept_Code(String l6_Dept_Code) {
        this.l6_Dept_Code = l6_Dept_Code;
    }

    public String getPerson_Zip_Code() {
        return person_Zip_Code;
    }

    public void setPerson_Zip_Code(String person_Zip_Code) {
        this.person_Zip_Code = person_Zip_Code;
    }

    /**
     * l3_Name pairs with l3_Organization_Id and l3_Dept_Code declared earlier. The three are set
     * by three separate calls, and nothing here rejects values taken from different records.
     */
    public String getL3_Name() {
        return l3_Name;
    }

    /**
     * Because serialVersionUID is fixed, adding a field keeps older serialized data readable, with
     * the new field left null on read. Removing a field drops its stored value, and changing a
     * field from String to another type makes reading old data fail.
     */
    public void setL3_Name(String l3_Name) {
        this.l3_Name = l3_Name;
    }


}
