package com.cyvaro.coach.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stand-in data for the coach backend (see CoachServer): the small fixed tables it starts with.
 * Keys are the PascalCase names the app's beans read; keys starting with "_" stay on the server.
 */
final class CoachData {
    private CoachData() {
    }

    /** Region/GetAllProvinces: Id, Name, RegionNO. */
    static final String PROVINCES = """
            [{"Id":1,"Name":"北京","RegionNO":"110000"},
             {"Id":2,"Name":"上海","RegionNO":"310000"},
             {"Id":3,"Name":"广东","RegionNO":"440000"}]""";

    /** Region/GetAllCitys: _ProvinceId picks them. */
    static final String CITIES = """
            [{"Id":11,"Name":"北京市","RegionNO":"110100","_ProvinceId":1},
             {"Id":21,"Name":"上海市","RegionNO":"310100","_ProvinceId":2},
             {"Id":31,"Name":"广州市","RegionNO":"440100","_ProvinceId":3},
             {"Id":32,"Name":"深圳市","RegionNO":"440300","_ProvinceId":3}]""";

    /** Region/GetStreets: the enrolment areas (counties) of a city. */
    static final String STREETS = """
            [{"Id":111,"Name":"东城区","RegionNO":"110101","_CityId":11},
             {"Id":112,"Name":"海淀区","RegionNO":"110108","_CityId":11},
             {"Id":113,"Name":"朝阳区","RegionNO":"110105","_CityId":11},
             {"Id":211,"Name":"黄浦区","RegionNO":"310101","_CityId":21},
             {"Id":212,"Name":"浦东新区","RegionNO":"310115","_CityId":21},
             {"Id":311,"Name":"天河区","RegionNO":"440106","_CityId":31},
             {"Id":312,"Name":"越秀区","RegionNO":"440104","_CityId":31},
             {"Id":313,"Name":"海珠区","RegionNO":"440105","_CityId":31},
             {"Id":321,"Name":"南山区","RegionNO":"440305","_CityId":32},
             {"Id":322,"Name":"福田区","RegionNO":"440304","_CityId":32}]""";

    /** JxSchoolEx1/GetSchoolList: SchoolId, Name, SName. */
    static final String SCHOOLS = """
            [{"SchoolId":1,"Name":"广州天河驾驶员培训学校","SName":"天河驾校","_CityId":31},
             {"SchoolId":2,"Name":"广州越秀驾驶员培训学校","SName":"越秀驾校","_CityId":31},
             {"SchoolId":3,"Name":"深圳南山驾驶员培训学校","SName":"南山驾校","_CityId":32},
             {"SchoolId":4,"Name":"北京海淀驾驶员培训学校","SName":"海淀驾校","_CityId":11},
             {"SchoolId":5,"Name":"上海浦东驾驶员培训学校","SName":"浦东驾校","_CityId":21}]""";

    /** Server/GetServerList: the service features; ServerId is 1..n in list order. */
    static final String FEATURES = """
            [{"ServerId":1,"Name":"免费接送"},{"ServerId":2,"Name":"一人一车"},{"ServerId":3,"Name":"周末班"},
             {"ServerId":4,"Name":"晚班"},{"ServerId":5,"Name":"分期付款"},{"ServerId":6,"Name":"不过退款"}]""";

    /** Seed accounts: UserBean fields; _Password is MD5("123456"); _UserName lets the second log in. */
    static final String ACCOUNTS = """
            [{"TeacherId":1,"Phone":"13800000000","Email":"","TeacherName":"王教练","Avatar":"","NickName":"",
              "SchoolId":1,"EnrolArea":"广州市","EnrolRegion":"311,312","EnrolRegionName":"天河区,越秀区",
              "CityId":"31","ProvinceCity":"广东 广州市","Age":5,"Sex":"男","Birthday":"","Car":"C1",
              "Server":"1,2","Signature":"耐心教学,包教包会","InSchool":"广州天河驾驶员培训学校","Remark":"",
              "IsAuthentication":0,"LicType":"C1","_Password":"e10adc3949ba59abbe56e057f20f883e","_UserName":""},
             {"TeacherId":2,"Phone":"","Email":"","TeacherName":"李教练","Avatar":"","NickName":"",
              "SchoolId":0,"EnrolArea":"","EnrolRegion":"","EnrolRegionName":"","CityId":"","ProvinceCity":"",
              "Age":3,"Sex":"男","Birthday":"","Car":"C2","Server":"","Signature":"","InSchool":"","Remark":"",
              "IsAuthentication":0,"LicType":"C2","_Password":"e10adc3949ba59abbe56e057f20f883e","_UserName":"coach2"}]""";

    /** The news page Settings opens as its user guide (id 24682), and one news item. */
    static final String NEWS = """
            [{"id":24682,"title":"教练助手使用指南","zhaiyao":"学员管理、笔记、微名片和优惠券的用法",
              "img_url":"","add_time":"2017-01-01 09:00:00",
              "_content":"在学员页添加学员并按科目管理;在笔记里记下教学要点和提醒;在我的页编辑微名片、发放优惠券。"},
             {"id":1,"title":"科目二考试新规","zhaiyao":"倒车入库与侧方停车的评判标准调整",
              "img_url":"","add_time":"2017-06-01 10:00:00",
              "_content":"新规调整了倒车入库与侧方停车的扣分标准,请教练提前告知学员。"}]""";

    static JsonArray array(String json) {
        return JsonParser.parseString(json).getAsJsonArray();
    }

    /** A row for the accounts table when a phone registers; TeacherName stays unset until the profile is completed. */
    static JsonObject newAccount(int teacherId, String phone, String md5Password) {
        JsonObject a = array(ACCOUNTS).get(1).getAsJsonObject();
        a.remove("TeacherName");
        for (String k : new String[]{"Sex", "Car", "LicType", "_UserName"}) {
            a.addProperty(k, "");
        }
        a.addProperty("TeacherId", teacherId);
        a.addProperty("Phone", phone);
        a.addProperty("Age", 0);
        a.addProperty("_Password", md5Password);
        return a;
    }
}
