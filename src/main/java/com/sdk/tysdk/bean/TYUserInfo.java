/*
 * Holds the logged-in user's profile and session data: identity and contact fields, money amounts,
 * login tokens, status flags and unread counts. Each private field has a plain getter and setter.
 * setMessage and setCouponRedDot return this for chaining, and the other setters return nothing.
 * pokergame and loginbean are public and also have accessors, so code can reach them either way.
 * Many yes/no states are ints, stored without any range check, and toString builds one line of
 * text from a subset of the fields.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public final class TYUserInfo implements Serializable {
	private String username;// 用户名
	private int uid;// uid
	private int sex;// 性别
	private int real;// 是否实名 0:没有；1:有
	private String identity;// 身份证号码
	private String name;// 真实名字
	private String nickname;// 用户昵称
	private String password;// 用户密码
	private String phone;// 手机号码
	private String avatar;// 用户头像
	private String qq;// qq
	private float frozen;// 冻结金额
	private float balance;// 账户余额
	/**
	 * Public, so direct writes bypass the setters. Serializing this object also serializes the
	 * objects these two fields hold.
	 */
	public LoginOtherParam pokergame;
	public Loginbean loginbean;
	private int type;// 账户类型
	private int agent_id;// 代理ID
	private String huanxiniduuid;// 环信ID（待定）
	private String sdkuserid;// 用户中心ID
	private int groups;// 组
	private String accesstoken;// Accesstoken
	private String identifier;// Identifier
	/**
	 * Stored as an int and returned unchanged; nothing here compares it with the current time.
	 */
	private int expaire_time;// 登陆失效时间
	private String mem_id;
	private int weixin_open_id;
	private int huanxin;
	private String email;
	private int hassetpaypassword;
	private int pay_pwd_free;
	private LoginPurse purse;
	private int isspeak;
	private int tastmessage;//未读消息数量
	private int gamecirclemessage;//游戏圈消息数量
	private CurrentRolInfo currentRolInfo;
	private int hassetpassword;
	private int memberlevel;
	private String login_game_id;//登录绑定游戏ID
	private int app_sharenewuser;
	private int share_user_id;
	/**
	 * Kept separately from real; the two are set independently, and nothing here keeps them in
	 * agreement.
	 */
	private int realstatus;//实名状态
	private int typestatus;//账号状态
	private int message;//小红点群消息 0 无消息  1有消息
	private int couponRedDot;//小红点卡券消息 0 无消息  1有消息

	/**
	 * Has accessors but is left out of toString, as is idcardcanskip.
	 */
	private int heartbeat_interval;
	private int idcardcanskip;

	public int getHeartbeat_interval() {
		return heartbeat_interval;
	}

	public void setHeartbeat_interval(int heartbeat_interval) {
		this.heartbeat_interval = heartbeat_interval;
	}

	public int getGamecirclemessage() {
		return gamecirclemessage;
	}

	public void setGamecirclemessage(int gamecirclemessage) {
		this.gamecirclemessage = gamecirclemessage;
	}

	public int getIdcardcanskip() {
		return idcardcanskip;
	}

	public void setIdcardcanskip(int idcardcanskip) {
		this.idcardcanskip = idcardcanskip;
	}

	public int getTastmessage() {
		return tastmessage;
	}

	public void setTastmessage(int tastmessage) {
		this.tastmessage = tastmessage;
	}

	/**
	 * Returns the stored reference itself, so changes made through it show up in this object.
	 */
	public CurrentRolInfo getCurrentRolInfo() {
		return currentRolInfo;
	}

	public void setCurrentRolInfo(CurrentRolInfo currentRolInfo) {
		this.currentRolInfo = currentRolInfo;
	}

	public int getPay_pwd_free() {
		return pay_pwd_free;
	}

	public void setPay_pwd_free(int pay_pwd_free) {
		this.pay_pwd_free = pay_pwd_free;
	}

	public int getTypestatus() {
		return typestatus;
	}

	public void setTypestatus(int typestatus) {
		this.typestatus = typestatus;
	}

	public int getRealstatus() {
		return realstatus;
	}

	public void setRealstatus(int realstatus) {
		this.realstatus = realstatus;
	}

	public int getShare_user_id() {
		return share_user_id;
	}

	public void setShare_user_id(int share_user_id) {
		this.share_user_id = share_user_id;
	}

	public int getApp_sharenewuser() {
		return app_sharenewuser;
	}

	public void setApp_sharenewuser(int app_sharenewuser) {
		this.app_sharenewuser = app_sharenewuser;
	}

	public String getLogin_game_id() {
		return login_game_id;
	}

	public void setLogin_game_id(String login_game_id) {
		this.login_game_id = login_game_id;
	}

	public int getMemberlevel() {
		return memberlevel;
	}

	public void setMemberlevel(int memberlevel) {
		this.memberlevel = memberlevel;
	}

	public int getHassetpassword() {
		return hassetpassword;
	}

	public void setHassetpassword(int hassetpassword) {
		this.hassetpassword = hassetpassword;
	}

	public int getIsspeak() {
		return isspeak;
	}

	public void setIsspeak(int isspeak) {
		this.isspeak = isspeak;
	}

	public LoginOtherParam getPokergame() {
		return pokergame;
	}

	public void setPokergame(LoginOtherParam pokergame) {
		this.pokergame = pokergame;
	}

	public Loginbean getLoginbean() {
		return loginbean;
	}

	public void setLoginbean(Loginbean loginbean) {
		this.loginbean = loginbean;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(int agent_id) {
		this.agent_id = agent_id;
	}

	public String getHuanxiniduuid() {
		return huanxiniduuid;
	}

	public void setHuanxiniduuid(String huanxiniduuid) {
		this.huanxiniduuid = huanxiniduuid;
	}

	public int getGroups() {
		return groups;
	}

	public void setGroups(int groups) {
		this.groups = groups;
	}

	public int getWeixin_open_id() {
		return weixin_open_id;
	}

	public void setWeixin_open_id(int weixin_open_id) {
		this.weixin_open_id = weixin_open_id;
	}

	public int getHuanxin() {
		return huanxin;
	}

	public void setHuanxin(int huanxin) {
		this.huanxin = huanxin;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getHassetpaypassword() {
		return hassetpaypassword;
	}

	public void setHassetpaypassword(int hassetpaypassword) {
		this.hassetpaypassword = hassetpaypassword;
	}

	/**
	 * Returns the stored reference, and toString prints it through its own string form, or as null
	 * when unset.
	 */
	public LoginPurse getPurse() {
		return purse;
	}

	public void setPurse(LoginPurse purse) {
		this.purse = purse;
	}

	public String getMem_id() {
		return mem_id;
	}

	public void setMem_id(String mem_id) {
		this.mem_id = mem_id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getReal() {
		return real;
	}

	/**
	 * Accepts any int; the 0/1 meaning given in the field comment is not enforced.
	 */
	public void setReal(int real) {
		this.real = real;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public float getFrozen() {
		return frozen;
	}

	public void setFrozen(float frozen) {
		this.frozen = frozen;
	}

	public float getBalance() {
		return balance;
	}

	/**
	 * Only stores the value; frozen is a separate float, and nothing here adds or subtracts one
	 * from the other.
	 */
	public void setBalance(float balance) {
		this.balance = balance;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSdkuserid() {
		return sdkuserid;
	}

	public void setSdkuserid(String sdkuserid) {
		this.sdkuserid = sdkuserid;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public int getExpaire_time() {
		return expaire_time;
	}

	public void setExpaire_time(int expaire_time) {
		this.expaire_time = expaire_time;
	}

	public int getMessage() {
		return message;
	}

	/**
	 * Returns this, so setCouponRedDot can be chained straight after it.
	 */
	public TYUserInfo setMessage(int message) {
		this.message = message;
		return this;
	}

	public int getCouponRedDot() {
		return couponRedDot;
	}

	public TYUserInfo setCouponRedDot(int couponRedDot) {
		this.couponRedDot = couponRedDot;
		return this;
	}

	@Override
	public String toString() {
		// Concatenates fields mostly in declaration order, but pokergame moves ahead of balance. A
		// null pokergame prints as empty, while a null String or purse prints as null. mem_id
		// appears without quotes, unlike the other String fields. loginbean, pay_pwd_free,
		// isspeak, currentRolInfo and every field declared after gamecirclemessage are left out.
		return "TYUserInfo{" +
				"username='" + username + '\'' +
				", uid=" + uid +
				", sex=" + sex +
				", real=" + real +
				", identity='" + identity + '\'' +
				", name='" + name + '\'' +
				", nickname='" + nickname + '\'' +
				", password='" + password + '\'' +
				", phone='" + phone + '\'' +
				", avatar='" + avatar + '\'' +
				", qq='" + qq + '\'' +
				", frozen=" + frozen +
				", pokergame=" + (pokergame == null ? "" : pokergame.toString()) +
				", balance=" + balance +
				", type=" + type +
				", agent_id=" + agent_id +
				", huanxiniduuid='" + huanxiniduuid + '\'' +
				", sdkuserid='" + sdkuserid + '\'' +
				", groups=" + groups +
				", accesstoken='" + accesstoken + '\'' +
				", identifier='" + identifier + '\'' +
				", expaire_time=" + expaire_time +
				", mem_id=" + mem_id +
				", weixin_open_id=" + weixin_open_id +
				", huanxin=" + huanxin +
				", email='" + email + '\'' +
				", hassetpaypassword=" + hassetpaypassword +
				", purse=" + purse +
				", tastmessage=" + tastmessage +
				", gamecirclemessage=" + gamecirclemessage +
				'}';
	}
}
