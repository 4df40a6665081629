/*
 * Defines User, which extends Base and carries a username and status, and around forty nested
 * classes that each bundle a few String values for one operation, such as login, password and
 * pay-password setting, bank cards, contracts, orders, deliveries, vehicles and messages. None of
 * them contains logic: every constructor only copies its arguments into fields, with no checks, so
 * null or empty strings are stored as given. Numbers, dates and page values are all held as
 * Strings, and no conversion happens here. MuCode, Logging, BankCard and HomePager are static and
 * can be built on their own; every other nested class is an inner class.
 */
package com.drariria.model;

/**
 * username and status are public and mutable, so any holder of a User can change them after
 * construction.
 */
public class User extends Base{
	public String username;
	public String status;

	/**
	 * Leaves both username and status null until they are assigned from outside.
	 */
	public User() {
	}

	public User(String username,String status) {
		this.username = username;
		this.status=status;
	}

	/**
	 * status stays null with this constructor; the explicit super() call is the same as the
	 * implicit one.
	 */
	public User(String username) {
		super();
		this.username = username;
	}

	/**
	 * Because MuCode is static, it can be built as new User.MuCode(mobile, status) with no
	 * enclosing User, and it holds no link to one.
	 */
	public  static class MuCode{
		public  String mobile;
		public String status;
		public MuCode(String mobile,String status){
			this.mobile=mobile;
			this.status=status;
		}
	}

//登录
	public static class Logging{
		public String username;
		public String password;
		public String equipmentId;
		/**
		 * Stores the three values as given; equipmentId is kept next to the credentials but is not
		 * checked or combined with them here.
		 */
		public  Logging(String username,String password,String equipmentId){
			this.username=username;
			this.password=password;
			this.equipmentId=equipmentId;
		}
	}
	//第一次登陆
	public  class FirstLogging{
		/**
		 * FirstLogging and every other nested class not marked static is an inner class. It must
		 * be created through an existing User, as user.new FirstLogging(...), and keeps a
		 * reference to that User. These fields have no modifier, so only code in
		 * com.drariria.model can read them directly.
		 */
		String username;
		String password;
		String newPassword;
		String vfId;
		String vfCode;
		public FirstLogging(String username,String password,String newPassword,String vfId,String vfCode){
			this.username=username;
			this.password=password;
			this.newPassword=newPassword;
			this.vfId=vfId;
			this.vfCode=vfCode;
		}
	}
	//设置密码
	public  class settingPasswrod{
		/**
		 * The fields have no modifier, so only code in this package can read them without
		 * reflection.
		 */
		String loginPassword;
		String oldPassword;
		public settingPasswrod(String loginPassword,String oldPassword){
			this.loginPassword=loginPassword;
			this.oldPassword=oldPassword;
		}
		/**
		 * This shorter form leaves oldPassword null.
		 */
		public settingPasswrod(String loginPassword){
			this.loginPassword=loginPassword;

		}
	}
	//忘记密码
	public  class ForgetPasswrod{
		String username;
		String password;
		String vfId;
		String vfCode;
		public ForgetPasswrod(String username,String password,String vfId,String vfCode){
			this.username=username;
			this.password=password;
			this.vfId=vfId;
			this.vfCode=vfCode;
		}
	}
	//设置支付密码
	public  class settingPayPasswrod{
		String payPassword;
		String confirmPayPassword;
		String vfId;
		String vfCode;
		/**
		 * payPassword and confirmPayPassword are stored side by side; nothing here compares them,
		 * so any match check has to happen wherever they are read.
		 */
		public settingPayPasswrod(String payPassword,String confirmPayPassword,String vfId,String vfCode){
			this.payPassword=payPassword;
			this.confirmPayPassword=confirmPayPassword;
			this.vfId=vfId;
			this.vfCode=vfCode;
		}
	}

	public class BankCardAll{
		public String customerNo;
		public String pageNo;
		public  BankCardAll(String customerNo,String pageNo){
			this.customerNo=customerNo;
			this.pageNo=pageNo;
		}
	}
	public class BankCardInfo{
		/**
		 * cardId is private and has no accessor in BankCardInfo, so only BankCardInfo and the
		 * enclosing User can read it directly.
		 */
		private String cardId;
		public BankCardInfo(String cardId){
			this.cardId=cardId;
		}
	}

	public class BankCardAdd{
		public String cardId;
		public String customerNo;
		public String customerName;
		public String cardCode;
		public String cardHolder;
		public String idCard;
		public String mobile;
		public String vfId;
		public String vfCode;

		/**
		 * All nine parameters are Strings, so swapping two of them, for example idCard and mobile,
		 * still compiles and silently stores each value in the other field; keep call sites in
		 * this exact order.
		 */
		public BankCardAdd(String cardId,String customerNo,String customerName,String cardCode,String cardHolder,String idCard,String mobile,
						   String vfId,String vfCode){
			this.cardId=cardId;
			this.customerNo=customerNo;
			this.customerName=customerName;
			this.cardCode=cardCode;
			this.cardHolder=cardHolder;
			this.idCard=idCard;
			this.mobile=mobile;
			this.vfId=vfId;
			this.vfCode=vfCode;

		}
	}



	/**
	 * Static like Logging, so it can be built without a User; pageSize and pageNo stay Strings and
	 * are never parsed here.
	 */
	public static class BankCard{
		public String customerNo;
		public String pageSize;
		public  String pageNo;
		public  BankCard(String customerNo,String pageSize,String pageNo){
			this.customerNo=customerNo;
			this.pageSize=pageSize;
			this.pageNo=pageNo;
		}
	}

	public class ContractInfo{
		public String contractNo;
		public String pageNo;
		public ContractInfo(String contractNo,String pageNo){
			this.contractNo=contractNo;
			this.pageNo=pageNo;
		}
	}
	//首页
	public static class HomePager{
		public String username;
		public HomePager(String username){
			this.username=username;
		}
	}
	public class Client{
		public String  customerNo;
		public  Client(String customerNo){
			this.customerNo=customerNo;
		}
	}

	//验证码
	public class VfCode{
		/**
		 * mobile is private with no accessor in this class, so only VfCode and User can read it
		 * directly.
		 */
		private String mobile;
		public VfCode(String mobile){
			this.mobile=mobile;
		}
	}
	public class ProDuctMoney{
		public String factoryNo;
		public String materialNo;
		public String soldTo;
		public ProDuctMoney(String factoryNo,String materialNo,String soldTo){
			this.factoryNo=factoryNo;
			this.materialNo=materialNo;
			this.soldTo=soldTo;
		}
	}

	public class VehiclesList{
		/**
		 * All three fields are private with no accessors in this class.
		 */
		private String travel;
		private String status;
		private String pageNo;
		public VehiclesList(String travel, String status,
							String pageNo) {
			this.travel = travel;
			this.status = status;
			this.pageNo=pageNo;
		}
	}
	public class ShipingMessage{
		public String travel;
		public String type;
		public String pageSize;
		public String pageNo;
		public ShipingMessage(String travel,String type,String pageSize,String pageNo){
			this.travel=travel;
			this.type=type;
			this.pageSize=pageSize;
			this.pageNo=pageNo;
		}
	}

	public class ContractAll{
		/**
		 * All four fields are private with no accessors in this class.
		 */
		private  String contractNo;
		private String soldNo;
		private String companyCode;
		private String pageNo;
		public ContractAll(String contractNo,String soldNo,String companyCode,String pageNo){
			this.contractNo=contractNo;
			this.soldNo=soldNo;
			this.companyCode=companyCode;
			this.pageNo=pageNo;
		}
	}
	public class CreateOrder{
		public String soldTo;
		public String sendTo;
		public String receiveTicketNo;
		public String payerNo;
		public String companyNo;
		public String materialNo;
		public String orderAmount;
		public String shippingType;
		public String factoryNo;
		public String storageLocation;
		public String travel;
		/**
		 * Eleven String parameters in field order; any mix-up between soldTo, sendTo and payerNo
		 * would not be caught by the compiler.
		 */
		public CreateOrder(String soldTo,String sendTo,String receiveTicketNo,String payerNo,String companyNo,String materialNo,String orderAmount,
						   String shippingType,String factoryNo,String storageLocation,String travel){
			this.soldTo=soldTo;
			this.sendTo=sendTo;
			this.receiveTicketNo=receiveTicketNo;
			this.payerNo=payerNo;
			this.companyNo=companyNo;
			this.materialNo=materialNo;
			this.orderAmount=orderAmount;
			this.shippingType=shippingType;
			this.factoryNo=factoryNo;
			this.storageLocation=storageLocation;
			this.travel=travel;
		}

	}
	public class submitPay{
		public String payId;
		public String cardId;
		public String factoryNo;
		public String factoryName;
		public String customerName;
		public String customerNo;
		public String payPassword;
		public String paySum;
		/**
		 * payPassword and paySum are kept as plain Strings next to the card and customer values;
		 * this constructor neither parses nor validates the amount.
		 */
		public submitPay(String payId,String cardId,String factoryNo,String factoryName,String customerName,String customerNo,String payPassword,String paySum){
			this.payId=payId;
			this.cardId=cardId;
			this.factoryNo=factoryNo;
			this.factoryName=factoryName;
			this.customerName=customerName;
			this.customerNo=customerNo;
			this.payPassword=payPassword;
			this.paySum=paySum;
		}

	}

	public class createOrderAdd{
		public String contractNo;
		public String itemNo;
		public String orderType;
		public String factoryNo;
		public String materialNo;
		public String orderAmount;
		public String storageLocation;
		public String shippingType;
		public String travel;
		public String shippingPoint;
		/**
		 * Ten String parameters stored in declaration order; the order differs from CreateOrder's,
		 * so code moving between the two constructors must not reuse one argument list for the
		 * other.
		 */
		public createOrderAdd(String contractNo,String itemNo,String orderType,String factoryNo,String materialNo,String orderAmount,String storageLocation,
							  String shippingType,String travel,String shippingPoint){
			this.contractNo=contractNo;
			this.itemNo=itemNo;
			this.orderType=orderType;
			this.factoryNo=factoryNo;
			this.materialNo=materialNo;
			this.orderAmount=orderAmount;
			this.storageLocation=storageLocation;
			this.shippingType=shippingType;
			this.travel=travel;
			this.shippingPoint=shippingPoint;
		}

	}
	public class orderProduct{
		public String orderNo;
		public orderProduct(String orderNo){
			this.orderNo=orderNo;
		}
	}

	public class OrderControl{

		public String orderType;
		public String startDate;
		public String endDate;
		public String customerNo;
		public String orderNo;
		public String factoryNo;
		public String pageNo;
		public String pageSize;
		public String orderStatus;
		public String contractNo;
		/**
		 * The parameter order puts factoryNo before orderNo, while the fields declare orderNo
		 * first; for example, calling with ("A","s","e","C","F01","O99",...) stores factoryNo =
		 * "F01" and orderNo = "O99".
		 */
		public OrderControl(String orderType,String startDate,String endDate,String customerNo,String factoryNo,String orderNo,String pageNo,String pageSize,
							String orderStatus,String contractNo){
			this.orderType=orderType;
			this.startDate=startDate;
			this.endDate=endDate;
			this.customerNo=customerNo;
			this.orderNo=orderNo;
			this.factoryNo=factoryNo;
			this.pageNo=pageNo;
			this.pageSize=pageSize;
			this.orderStatus=orderStatus;
			this.contractNo=contractNo;

		}

		/**
		 * The eight-argument form has no orderStatus or contractNo parameter, so both fields keep
		 * their default null.
		 */
		public OrderControl(String orderType,String startDate,String endDate,String customerNo,String factoryNo,String orderNo,String pageNo,String pageSize){
			this.orderType=orderType;
			this.startDate=startDate;
			this.endDate=endDate;
			this.customerNo=customerNo;
			this.orderNo=orderNo;
			this.factoryNo=factoryNo;
			this.pageNo=pageNo;
			this.pageSize=pageSize;
			this.orderStatus=orderStatus;

		}
	}

	public class DeliverManager {
		public String pageSize;
		public String deliveryStatus;
		public String startDate;
		public String endDate;
		public String customerNo;
		public String factoryNo;
		public String deliveryNo;
		public String plateNumber;
		public String pageNo;
		public String searchKey;

		/**
		 * pageSize comes first and pageNo ninth, so the two paging values sit far apart in the
		 * argument list; mixing them up still compiles.
		 */
		public DeliverManager(String pageSize, String deliveryStatus,
							  String startDate, String endDate, String customerNo, String factoryNo, String deliveryNo,
							  String plateNumber,
							  String pageNo, String searchKey) {
			this.pageSize = pageSize;
			this.deliveryStatus = deliveryStatus;
			this.startDate = startDate;
			this.endDate = endDate;
			this.customerNo = customerNo;
			this.factoryNo = factoryNo;
			this.deliveryNo = deliveryNo;
			this.plateNumber = plateNumber;
			this.pageNo = pageNo;
			this.searchKey = searchKey;
		}
	}

	public class DeliverManager_PS {
		/**
		 * Field initializers run before the constructor body, and the only constructor always
		 * assigns both values, so a null argument ends as null and not as "".
		 */
		public String planNo = "";
		public String orderNo = "";
		public String pageSize;
		public String planStatus;
		public String startDate;
		public String endDate;
		public String customerNo;
		public String factoryNo;
		public String pageNo;

		/**
		 * planNo and orderNo come after factoryNo in the argument list, although they are declared
		 * first among the fields.
		 */
		public DeliverManager_PS(String pageSize, String planStatus,
								 String startDate, String endDate, String customerNo,
								 String factoryNo, String planNo, String orderNo,
								 String pageNo) {
			this.pageSize = pageSize;
			this.planStatus = planStatus;
			this.startDate = startDate;
			this.endDate = endDate;
			this.customerNo = customerNo;
			this.factoryNo = factoryNo;
			this.planNo = planNo;
			this.orderNo = orderNo;
			this.pageNo = pageNo;
		}
	}

	public class deliveryDetail{
		public String deliveryId;
		public deliveryDetail(String deliveryId){
			this.deliveryId=deliveryId;
		}
	}
	public class demandPlan{
		public String demandPlanId;
		public demandPlan(String demandPlanId){
			this.demandPlanId=demandPlanId;
		}
	}

	public class demandPlanUpdate{
		public String demandPlanId;
		public String demandAmount;
		public String sendTime;
		public String detailedAddress;
		public String linkUser;
		public String linkPhone;
		public String remarks;
		/**
		 * All seven values, including sendTime and linkPhone, are stored as unchecked Strings.
		 */
		public demandPlanUpdate(String demandPlanId,String demandAmount,String sendTime,String detailedAddress,String linkUser,String linkPhone,String remarks){
			this.demandPlanId=demandPlanId;
			this.demandAmount=demandAmount;
			this.sendTime=sendTime;
			this.detailedAddress=detailedAddress;
			this.linkUser=linkUser;
			this.linkPhone=linkPhone;
			this.remarks=remarks;
		}
	}


	public class deliveryDetailUpdate{
		public String deliveryId;
		public String deliveryAmount;
		public String deliveryTime;
		public String plateNumber;
		public String driver;
		public String driverPhone;
		/**
		 * deliveryTime and driverPhone stay raw Strings; any format rules must be applied by the
		 * caller or the reader.
		 */
		public deliveryDetailUpdate(String deliveryId,String deliveryAmount,String deliveryTime,String plateNumber,String driver,String driverPhone){
			this.deliveryId=deliveryId;
			this.deliveryAmount=deliveryAmount;
			this.deliveryTime=deliveryTime;
			this.plateNumber=plateNumber;
			this.driver=driver;
			this.driverPhone=driverPhone;
		}
	}

	public class orderSave{
		public String orderNo;
		public String orderAmount;
		public orderSave(String orderNo,String orderAmount){
			this.orderNo=orderNo;
			this.orderAmount=orderAmount;
		}
	}

	public class saveVehicles{
		public  String travel;
		public  String shipmentType;
		public  String type;
		public  String approvalTonnage;
		public  String driver;
		public  String contactPhone;
		public  String idCard;
		/**
		 * Seven String parameters in field order; travel and idCard sit at opposite ends of the
		 * argument list.
		 */
		public saveVehicles(String travel,String shipmentType,String type,String approvalTonnage,String driver,String contactPhone,
							String idCard){
			this.travel=travel;
			this.shipmentType=shipmentType;
			this.type=type;
			this.approvalTonnage=approvalTonnage;
			this.driver=driver;
			this.contactPhone=contactPhone;
			this.idCard=idCard;
		}

	}
	public class updateVehicles{
		public  String vehicleId;
		public  String approvalTonnage;
		public  String driver;
		public  String contactPhone;
		public  String idCard;
		/**
		 * Uses vehicleId in place of travel and has no shipmentType or type, so only tonnage and
		 * driver details are carried with it.
		 */
		public updateVehicles(String vehicleId,String approvalTonnage,String driver,String contactPhone,
							  String idCard){
			this.vehicleId=vehicleId;
			this.approvalTonnage=approvalTonnage;
			this.driver=driver;
			this.contactPhone=contactPhone;
			this.idCard=idCard;
		}

	}

	public class messageList{
		/**
		 * Both fields are private with no accessors in this class.
		 */
		private String pageNo;
		private String messageType;

		public messageList(String pageNo, String messageType){
			this.pageNo=pageNo;
			this.messageType=messageType;


		}

	}

	public class verfirmCode{
		public String vfId;
		public String vfCode;
		/**
		 * destroy is a String like every other value here, not a boolean, and it is stored without
		 * any check.
		 */
		public String destroy;
		public verfirmCode(String vfId,String vfCode,String destroy){
			this.vfId=vfId;
			this.vfCode=vfCode;
			this.destroy=destroy;
		}
	}

	public class settingNewPhone{
		public String  destroy;
		public String mobile;
		public String vfId;
		public String vfCode;
		/**
		 * destroy is not a constructor parameter, so it stays null unless code assigns the public
		 * field after construction.
		 */
		public settingNewPhone(String mobile,String vfId,String vfCode){
			this.mobile=mobile;
			this.vfId=vfId;
			this.vfCode=vfCode;
		}


	}

}
