package com.huawei.mjet.datastorage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * DAO通用类
 */
public class MPDatabase {

	private static MPDatabase dbh;
	
	/**
	 * Lazily created without synchronization; the instance holds no state, and every method takes
	 * its SQLiteDatabase as a parameter.
	 */
	public static MPDatabase getInstance(){
		if(dbh==null)dbh = new MPDatabase();
		return dbh;
	}
	
	/**
	 * SQLite分页查询（该方法已废弃）
	 * 
	 * @param db 	   SQLiteDatabase 数据库连接
	 * @param tablename  String 要查询的表名称
	 * @param c          Class  要查询后返回的对象类型
	 * @param where      String 查询条件
	 * @param page       int 页码
	 * @param pageSize   int 每页显示记录数
	 * @return ArrayList 返回查询后的ArrayList对象
	 * @throws Exception
	 */
	@Deprecated
	public ArrayList select(SQLiteDatabase db,String tablename,Class c,String where,int page,int pageSize) throws Exception{
		// page is zero-based: page 2 with 10 per page gives "limit 20, 10", rows 21 to 30. where
		// is inlined with no bind args, and the table needs a c_id column.
		Cursor cursor = db.query(tablename, null, where, null , null , null , "c_id asc limit "+(page*pageSize)+", "+pageSize);
		// Only public fields, inherited ones included, are filled, and c needs a public
		// no-argument constructor for newInstance().
		Field[] fs = c.getFields();
		ArrayList al = new ArrayList();
		Object o = null;
		try {
			while(cursor.moveToNext()){
				o = c.newInstance();
				for(Field f:fs){
					// Matching is by simple type name, so primitive int fields are skipped; the
					// column is the lower-cased field name, and a missing column leaves the field
					// as the constructor set it.
					if(f.getType().getSimpleName().equals("Integer")){
						int index = cursor.getColumnIndex(f.getName().toLowerCase());
						if(-1!=index){
							f.set(o, cursor.getInt(index));
						}
					}else if(f.getType().getSimpleName().equals("String")){
						int index = cursor.getColumnIndex(f.getName().toLowerCase());
						if(-1!=index){
							f.set(o, cursor.getString(index));
						}
					}
				}
				al.add(o);
			}
		}finally{
			cursor.close();
		}
		
		return al;
	}
	
	/**
	 * SQLite查询（该方法已废弃）
	 * 
	 * @param db 	      SQLiteDatabase 数据库连接
	 * @param tablename String 要查询的表名称
	 * @param c         Class  要查询后返回的对象类型
	 * @param where     String 查询条件
	 * @param values    String[] 查询条件参数值
	 * @return ArrayList 返回查询后的ArrayList对象
	 * @throws Exception
	 */
	@Deprecated
	public ArrayList select(SQLiteDatabase db,String tablename,Class c,String where,String[] values) throws Exception{
		Cursor cursor = db.query(tablename, null, where, values, null, null, null);
		Field[] fs = c.getFields();
		ArrayList al = new ArrayList();
		Object o = null;
		try {
			while(cursor.moveToNext()){
				o = c.newInstance();
				for(Field f:fs){
					// This variant also fills Long fields.
					int index = cursor.getColumnIndex(f.getName().toLowerCase());
					if(f.getType().getSimpleName().equals("Integer")){
						if(-1!=index){
							f.set(o, cursor.getInt(index));
						}
					}else if(f.getType().getSimpleName().equals("String")){
						if(-1!=index){
							f.set(o, cursor.getString(index));
						}
					}else if(f.getType().getSimpleName().equals("Long")){
						if(-1!=index){
							f.set(o, cursor.getLong(index));
						}
					}
				}
				al.add(o);
			}
		}finally{
			cursor.close();
		}
		
		return al;
	}
	
	/**
	 * SQLite查询（该方法已废弃）
	 * 返回查询结果的第一条记录
	 * 
	 * @param db 	    SQLiteDatabase 数据库连接
	 * @param tablename String 要查询的表名称
	 * @param c         Class  要查询后返回的对象类型
	 * @param where     String 查询条件
	 * @return Object 返回查询结果的第一条记录
	 * @throws Exception
	 */
	@Deprecated
	public Object select_Obj(SQLiteDatabase db,String tablename,Class c,String where) throws Exception{
		Cursor cursor = db.query(tablename, null, where, null, null, null, null);
		Object o = null;
		try {
			Field[] fs = c.getFields();
			// Returns null when no row matches; a failure while reading is thrown.
			o = c.newInstance();
			if(cursor.moveToNext()){
				for(Field f:fs){
					if(f.getType().getSimpleName().equals("Integer")){
						int index = cursor.getColumnIndex(f.getName().toLowerCase());
						if(-1!=index){
							f.set(o, cursor.getInt(index));
						}
					}else if(f.getType().getSimpleName().equals("String")){
						int index = cursor.getColumnIndex(f.getName().toLowerCase());
						if(-1!=index){
							f.set(o, cursor.getString(index));
						}
					}
				}
				return o;
			}
		}finally{
			cursor.close();
		}
		
		return null;
	}
	
	/**
	 * 插入
	 * 
	 * @param db 	      SQLiteDatabase 数据库连接
	 * @param o 	      Object 要插入的对象
	 * @param tablename   String 要插入记录的表名称
	 * @param fl          String 排除不被插入的字段
	 * @return Object 返回插入后的对象
	 * @throws Exception
	 */
	@Deprecated
	public Object insert(SQLiteDatabase db ,Object o , String tablename,String fl) throws Exception{
		Class c = o.getClass();
		Field[] fs = c.getFields();
		StringBuffer sql = new StringBuffer();
		
		// 加载表名
		if(tablename==null){
			sql.append("insert into "+c.getSimpleName().toLowerCase());
		}else{
			sql.append("insert into "+tablename);
		}
		StringBuffer sql_name = new StringBuffer();
		StringBuffer sql_value = new StringBuffer();
		ArrayList<Object> bindArgs = new ArrayList<Object>();
		
		// 排除不被插入的字段
		if(fl==null)fl="c_id";
			// Runs whether or not fl was null. Wrapping in commas makes matches whole-name:
			// "c_id,name" becomes ",c_id,name,", which holds ",name," but not ",nam,". A non-null
			// fl excludes c_id only if it lists it.
			fl = ","+fl+",";
		
		// 插入的表字段处理
		for(Field f:fs){
			String tmp = ","+f.getName()+",";
			// If every field is skipped, trimming the trailing comma below throws
			// StringIndexOutOfBoundsException on the empty buffer.
			if(fl!=null&&-1!=fl.indexOf(tmp))continue;
			
			// 表字段的值以参数形式绑定，字符串字段按字符串绑定
			if(f.getType().getSimpleName().equals("String")){
				sql_name.append(f.getName().toLowerCase()+",");
				sql_value.append("?,");
				// A null String field is bound as SQL NULL.
				bindArgs.add(f.get(o)==null?null:String.valueOf(f.get(o)));
			}else{
				sql_name.append(f.getName().toLowerCase()+",");
				sql_value.append("?,");
				bindArgs.add(f.get(o));
			}
		}
		
		// 去掉字段名与值末尾的","
		String names = sql_name.toString().substring(0,sql_name.length()-1);
		String values = sql_value.toString().substring(0,sql_value.length()-1);
		sql.append("("+names+")").append(" ").append("values(").append(values).append(");");
		
		// 执行插入
		db.execSQL(sql.toString(), bindArgs.toArray());
		
		// Returns the same object; a generated c_id is not written back into it.
		return o;
	}
	
	/**
	 * 删除
	 * 
	 * @param db 	      SQLiteDatabase 数据库连接
	 * @param tablename   String 要删除记录的表名称
	 * @param where       String 删除条件
	 * @param values      String[] 删除条件参数值
	 */
	@Deprecated
	public void delete_fav(SQLiteDatabase db,String tablename,String where,String[] values){
		db.delete(tablename, where, values);
	}
	
	/**
	 * 更新
	 * 
	 * @param db 	      SQLiteDatabase 数据库连接
	 * @param tablename   String 要更新记录的表名称
	 * @param where       String 更新条件
	 * @param w_values    String[] 更新条件值
	 * @param f_name      String[] 更新字段名
	 * @param f_values    更新字段值
	 */
	@Deprecated
	public void update(SQLiteDatabase db,String tablenname,String where,String[] w_values,String[] f_name,String[] f_values){
		ContentValues cv = new ContentValues();
		int len = f_name.length;
		// Mismatched name and value counts skip the update with no error.
		if(len!=f_values.length){
			return;
		}
		
		for(int i=0;i<len;i++){
			cv.put(f_name[i], f_values[i]);
		}
		db.update(tablenname, cv, where, w_values);
	}

	/**
	 * 统计总条数
	 * 
	 * @param db 	      SQLiteDatabase 数据库连接
	 * @param tablename   String 要统计的表名称
	 * @param where       String 统计条件
	 * @param wherevalue  String[] 统计条件值
	 * @return long 统计条数
	 */
	@Deprecated
	public long counts(SQLiteDatabase db,String tablename,String where,String[] wherevalue){
		long count=0;
		Cursor cursor = db.query(tablename, new String[]{"count(*) t"}, where, wherevalue, null, null, null);
		if(cursor.moveToFirst())
		{
			count =  cursor.getLong(cursor.getColumnIndex("t"));
		}
		//关闭游标
		cursor.close();
		return count;
	}
}
