/*
 * Keeps order records in the SQLite table tb_orders, inside a database file named after the
 * logged-in user's id; for example, user 42 gets "order_42.db". The constructor opens that file
 * for writing only when a user is logged in. Otherwise db stays null and every method does
 * nothing, returning an empty list or -1. Rows are added by addOrder, read back in id order by
 * queryOrders, removed by row id or by order id, and closeDB releases the connection.
 */
package com.solvemex.gamesdk.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.entity.OrderLose;

import java.util.ArrayList;

public class DBManager_Order {

    private DBHelper helper;
    private SQLiteDatabase db;
    public static final String db_name = "order_";

    public DBManager_Order(Context context) {
        if(UserDeclare.getUser(context)!=null){
            String dbname = db_name + UserDeclare.getUser(context).getUserid() + ".db";
            helper = new DBHelper(context, dbname);
            db = helper.getWritableDatabase();
        }

    }

    /**
     * 保存一笔掉单（没有登录用户时不保存）
     */
    public void addOrder(String orderId, String orderInfo) throws Exception {
        if (null != db) {
            // Parameters are bound rather than concatenated, so quotes inside the order JSON need
            // no escaping.
            db.execSQL("INSERT INTO tb_orders (orderid, orderinfo) VALUES (?, ?)", new Object[] {orderId, orderInfo});
        }
    }

    /**
     * 列出所有订单记录
     */
    public ArrayList<OrderLose> queryOrders() {
        ArrayList<OrderLose> orders = new ArrayList<OrderLose>();
        if (null != db) {
            Cursor cursor = db.rawQuery("SELECT id, orderinfo FROM tb_orders ORDER BY id", null);
            while (cursor.moveToNext()) {
                OrderLose order = new OrderLose();
                // The row id is read as text, which is the form deleteById takes back.
                order.id = cursor.getString(0);
                order.order = cursor.getString(1);
                orders.add(order);
            }
            cursor.close();
        }
        return orders;
    }

    public void deleteAll(){
        if(null != db){
            db.delete("tb_orders", null, null);
        }
    }

    /**
     * 根据id删除数据
     */
    public int deleteById(String _id){
        int flag = -1;
        if(null != db){
            String[] deleteargs = {String.valueOf(_id)};
            // Returns the number of rows removed: 0 when none matched, and -1 only when no
            // database was opened.
            flag = db.delete("tb_orders", "id=?", deleteargs);
        }
        return flag;
    }

    /**
     * 根据订单ID删除数据
     */
    public int deleteByOrderid(String orderid){
        int flag = -1;
        if(null != db){
            String[] deleteargs = {String.valueOf(orderid)};
            // Removes every row carrying that order id, so duplicates added by repeated addOrder
            // calls all go at once.
            flag = db.delete("tb_orders", "orderid=?", deleteargs);
        }
        return flag;
    }

    /**
     * 关闭数据库
     */
    public void closeDB(){
        if(null != db){
            db.close();
        }
    }

}
