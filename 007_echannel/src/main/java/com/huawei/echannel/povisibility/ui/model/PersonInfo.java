/*
 * Holds one person record as a serializable bean: a long run of String fields for contact details,
 * names, dates, organization levels and cost data, plus a checked selection flag and a free tag.
 * Each field is read and written only through its own getter and setter, which pass the reference
 * straight through with no validation, conversion or defaults, so any field may be null until set.
 * No field depends on another, so setters can be called in any order. toString shows only the
 * short name, the level-1 name and the checked flag.
 */
package com.huawei.echannel.povisibility.ui.model;

import java.io.Serializable;

/**
 * Default serialization works here because every instance field is a String or a boolean; a new
 * non-transient field of a non-serializable type would make writing an instance throw
 * NotSerializableException. equals and hashCode are inherited from Object, so two instances
 * holding identical values are still different elements in a HashSet or to List.contains.
 */
public class PersonInfo implements Serializable{
	/**
	 * Kept fixed so that instances written before a field was added or removed can still be read
	 * back under default serialization, with fields absent from the stream coming back as null or
	 * false. Changing this number makes older serialized instances fail to read with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4893240302983165518L;
	/**
	 * UI selection state, not person data: it is set only through setChecked, read through
	 * isChecked, and appears in toString. The explicit false matches the Java default, and since
	 * the field is not transient the flag is saved and restored with the rest of the object.
	 */
	private boolean checked=false;
	private String person_Mobile_Code;//human mobile phone
	private String person_Travel_Code;//human travel agency number
	/**
	 * The accessor pair getW3Account and setW3Account follows this field's spelling, so its bean
	 * property name is w3Account.
	 */
	private String w3Account;
	/**
	 * Stored as text rather than a boolean, so whatever flag value the source supplies is kept
	 * verbatim and callers must compare strings; null means it was never set.
	 */
	private String is_rd_employee_coa;
	private String l5_Dept_Code;
	private String person_Fax_Code;//human fax
	/**
	 * Like every date field in this class, kept as a raw String and never parsed; comparing two of
	 * them with compareTo orders them by characters, which follows time only if the source uses
	 * one fixed-width, year-first format.
	 */
	private String effective_Start_Date;//effective start time
	private String business_Title_Cn;//branch Chinese name
	private String l2_Name;//level 2
	private String person_Difference_Time;//people time difference
	private String short_Name;//Simple Chinese Name
	private String payroll_Name;//Payroll Name
	/**
	 * The class does not check the order of the effective start and end values, so an end earlier
	 * than the start is stored as given.
	 */
	private String effective_End_Date;//Effective End Time
	private String business_Type_En;//english name of operations system category
	private String group_Name;//department chinese name
	/**
	 * One of seven parallel level sets, l0 through l6, each with a name, an organization id and a
	 * department code; the class does not check that the three values of one level, or the levels
	 * among themselves, agree.
	 */
	private String l0_Organization_Id;
	private String business_Subtype_En;//english name of business system subclass
	private String location_second_area;//City Chinese name
	private String person_Notesid;//human Notes id(对应Notes id)
	private String upper_Name;//superior
	private String organization_manager;//branch manager 
	private String person_Id;//Staff ID
	private String person_Room;//human room number
	private String person_Viop;//employee IP phone
	private String l3_Organization_Id;//level 3
	private String full_Name;//English Full Name
	private String l4_Name;//level 4
	private String l6_Name;//level 6
	private String dept_Code;//Department Code
	/**
	 * Kept as text, so a level such as "10" sorts before "9" in a string comparison; parse it
	 * before any numeric ordering.
	 */
	private String dept_Level;//Department grade or branch grade
	private String group_Code;//department number
	private String business_Domain_En;//english name of business domain
	private String l2_Dept_Code;//level 2
	private String l1_Name;//level 1
	private String last_Update_Date;//last update time period

	
	private String l2_Organization_Id;
	private String l5_Name;//level five
	private String contract_Location_Name;//salary place chinese English
	private String system_Person_Type;//system class
	private String date_To;//Employment end
	private String person_Name_Index;//pinyin code of Simplified Chinese Name
	private String language;//Language Preference
	private String attribute11;// organization level coding

	private String region_Code;

	private String cost_Allocation_Keyflex_Id;
	/**
	 * Arrives as one combined string; the class does not split it into the parts its note lists,
	 * so any caller needing one part must parse it itself.
	 */
	private String attribute14;//Department level number + cost + Cost center
	private String l5_Organization_Id;
	private String sex;//gender
	private String person_Phone_Code;//human land line
	/**
	 * Not person data: an error text field that nothing in this class fills or reads, serialized
	 * along with the record.
	 */
	private String errorInfo;

	private String l0_Name;//level 0
	private String l3_Dept_Code;//level 3
	private String person_Internal_Code ;//person internal number
	private String person_notes_eng_name;//english name without notesid
	private String person_Notes_Cn;//notesid
	private String business_Type_Cn;//system class chinese name
	private String business_Title_En;//branch english name
	private String business_Subtype_Cn;//business system subclass chinese name
	/**
	 * date_From and date_To are independent strings; nothing here checks that the start comes
	 * before the end or that date_To is set at all.
	 */
	private String date_From;//Employment start time
	private String l6_Organization_Id;//level 6
	private String person_Location;//person location
	/**
	 * Separate from short_Name, full_Name, english_Name and first_Name/last_Name; the class never
	 * derives one name from another, so each must be set on its own and may be null while others
	 * are filled.
	 */
	private String name;
	private String person_Mail;//human mail
	private String l1_Organization_Id;
	private String upper_Organization_Id;
	private String coa_Combination;
	private String english_Name;
	private String l4_Organization_Id;
	private String employee_Number;
	private String l0_Dept_Code;//level 0
	private String organization_Id;
	private String upper_Dept_Code;
	private String location_country;
	private String l4_Dept_Code;//level 4
	private String business_Domain_Cn;//business domain chinese name
	private String contract_Location_Code;//salary place english name
	private String employee_coa;
	private String start_Date;//service date
	private String system_Person_Type2;//person level
	private String l1_Dept_Code;//level 1
	/**
	 * Stored apart from organization_manager and never cross-checked with it; setting one leaves
	 * the other unchanged.
	 */
	private String org_manager_number;//level manager number
	private String person_Other ;//Reserved
	private String location_first_area;//City English Name
	private String last_Name;//last name
	private String first_Name;//first name
	private String l6_Dept_Code;//level 6
	private String person_Zip_Code;//human zip code
	private String l3_Name;//level three
	/**
	 * Free-form marker with no meaning inside this class; it is serialized but left out of
	 * toString.
	 */
	private String tag;

	/**
	 * Every accessor pair follows this shape: the getter returns the stored reference and the
	 * setter replaces it, accepting null or empty text without complaint. Strings are immutable,
	 * so a value passed in cannot change afterwards through the caller's reference.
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

	public String getW3Account() {
		return  w3Account;
	}

	public void setW3Account(String w3Account) {
		this.w3Account = w3Account;
	}

	/**
	 * Bean property names come from these method names, so a name-based binder sees this property
	 * as is_rd_employee_coa; renaming the field or its accessors would change that key.
	 */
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

	/**
	 * Returns the raw text exactly as set; no formatting or time zone handling happens here.
	 */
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

	/**
	 * Returns the time difference as text; no arithmetic is done on it here, so callers must parse
	 * it before applying it to a time.
	 */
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

	/**
	 * Level getters return each level's value on its own; the class offers no method that walks l0
	 * to l6 as a chain, so callers reach a level by choosing the matching getter.
	 */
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
	 * Returns null unless some caller has stored an error message with setErrorInfo; the class
	 * never sets it itself.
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

	/**
	 * Returns only the name field; it does not fall back to short_Name, full_Name or english_Name
	 * when name is null.
	 */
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

	public String getL3_Name() {
		return l3_Name;
	}

	public void setL3_Name(String l3_Name) {
		this.l3_Name = l3_Name;
	}

	/**
	 * Builds a label from three values only, joined without spaces: short_Name "X", l1_Name "Y"
	 * and checked true give "Xname,YisChecktrue". Unset strings print as the word null, so a fresh
	 * instance shows "nullname,nullisCheckfalse".
	 */
	@Override
	public String toString() {
		return short_Name +"name,"+l1_Name+"isCheck"+ checked ;
	}

	/**
	 * Uses the is prefix because the field is a primitive boolean, so the result is never null and
	 * reads false until setChecked(true) is called.
	 */
	public boolean isChecked() {
		return checked ;
	}

	/**
	 * Changes only the flag; it does not touch tag or any person field, so toggling selection
	 * leaves the record's data as it was.
	 */
	public void setChecked(boolean checked) {
		this.checked=checked;
	}

	/**
	 * Returns the tag as set, or null if setTag was never called.
	 */
	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	

}
